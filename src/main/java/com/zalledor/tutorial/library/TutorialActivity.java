/*
 * Pages through tutorial steps in a ViewPager, with back and next buttons, a row of dot
 * indicators, and a background coloured by the current step. Steps are added at run time through
 * addStep into a list the pager adapter shares, so each addition only needs notifyDataSetChanged.
 * The page-change listener keeps currentPage in step with the pager. Navigating before the first
 * step or past the last one closes the activity.
 */
package com.zalledor.tutorial.library;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends AppCompatActivity implements View.OnClickListener{

    private List<TutorialStep> steps;
    private TutorialPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private Button nextButton;
    private Button prevButton;
    private LinearLayout indicatorLayout;
    private FrameLayout containerLayout;
    private RelativeLayout buttonContainer;
    /**
     * Set to 0 in bindViews and afterwards changed only by onPageSelected, which the buttons and
     * dots reach through setCurrentItem.
     */
    private int currentPage;
    private String backText;
    private String nextText;
    private String finishText;
    private String cancelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.TutorialStyle);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // The list must exist before setupViewPager hands this same instance to the adapter.
        steps = new ArrayList<>();
        initTexts();
        bindViews();
        setupViewPager();
    }

    private void initTexts() {
        // These are fixed English labels, not read from resources.
        backText = "Back";
        cancelText = "Cancel";
        finishText = "Finish";
        nextText = "Next";
    }

    private void setupViewPager() {
        pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager(), steps);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateButtons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateButtons(int position) {
        updateIndicators();
        // The last-page check comes first, so a one-step tutorial shows Finish and Back rather
        // than Cancel.
        if (position == steps.size() - 1) {
            nextButton.setText(finishText);
            prevButton.setText(backText);
        } else if (position == 0) {
            prevButton.setText(cancelText);
            nextButton.setText(nextText);
        } else {
            prevButton.setText(backText);
            nextButton.setText(nextText);
        }
        // Reads the step at position; both callers run only after at least one step exists.
        containerLayout.setBackgroundColor(steps.get(position).getBackgroundColor());
        buttonContainer.setBackgroundColor(steps.get(position).getBackgroundColor());
    }

    private void bindViews() {
        currentPage = 0;
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        nextButton = (Button) findViewById(R.id.next);
        prevButton = (Button) findViewById(R.id.prev);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);
        containerLayout = (FrameLayout) findViewById(R.id.containerLayout);
        buttonContainer = (RelativeLayout) findViewById(R.id.buttonContainer);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
    }

    public void addStep(TutorialStep step) {
        steps.add(step);
        // The adapter reads the shared list, so notifying it is enough for the new page to appear.
        pagerAdapter.notifyDataSetChanged();
        updateIndicators();
        updateButtons(currentPage);
    }

    public void updateIndicators() {
        // Rebuilds the dots from scratch on every call: one per step, white for currentPage and
        // black for the rest.
        if (indicatorLayout.getChildCount() > 0) {
            indicatorLayout.removeAllViews();
        }
        for(int i = 0; i < this.steps.size(); i++) {
            ImageView circle = new ImageView(this);
            // The padding is in raw pixels, not density-independent units.
            circle.setPadding(8, 8, 8, 8);
            int drawable = R.drawable.circle_black;
            if (i == this.currentPage) {
                drawable = R.drawable.circle_white;
            }
            circle.setImageResource(drawable);
            // The index is copied to a final local so each click listener keeps its own page.
            final int page = i;
            circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPage(page);
                }
            });
            indicatorLayout.addView(circle);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next ) {
            navigate(true);
        } else if (v.getId() == R.id.prev) {
            navigate(false);
        }
    }

    private void goToPage(int index) {
        viewPager.setCurrentItem(index, true);
    }

    private void navigate(boolean forward) {
        int i = this.currentPage;
        if (forward) {
            i += 1;
        } else {
            i -= 1;
        }
        // Back from page 0 gives -1, and next from the last page equals the size (e.g. with 3
        // steps, next from page 2 gives 3); both end the activity.
        if (i < 0 || i == steps.size()) {
            finish();
        } else {
            // This is an animated change; onPageSelected then updates currentPage, the buttons and
            // the dots.
            viewPager.setCurrentItem(i, true);
        }
    }
}
