/*
 * Supplies one TutorialStepFragment per step from a list shared with its caller, so the count and
 * contents follow that list once notifyDataSetChanged is called.
 */
package com.zalledor.tutorial.library;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TutorialPagerAdapter extends FragmentPagerAdapter {

    private List<TutorialStep> steps;

    public TutorialPagerAdapter(FragmentManager fm, List<TutorialStep> steps) {
        super(fm);
        this.steps = steps;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the FragmentManager has no fragment for this position yet; each call
        // builds a new fragment from the step.
        return TutorialStepFragment.newInstance(steps.get(position));
    }

    @Override
    public int getCount() {
        return steps.size();
    }
}
