/*
 * Shows one tutorial step: title, content, summary, image and background colour. The step travels
 * as a Parcelable argument, so it comes back with the arguments when the fragment is recreated. It
 * is read in onCreate and written into freshly looked-up views in onCreateView.
 */
package com.zalledor.tutorial.library;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TutorialStepFragment extends Fragment{

    private TextView titleView;
    private TextView contentView;
    private TextView summaryView;
    private TutorialImageView imageView;
    private LinearLayout container;
    private TutorialStep step;

    /**
     * Use this instead of the constructor, so the step is stored in the arguments bundle under
     * "step".
     */
    static TutorialStepFragment newInstance(TutorialStep step){
        TutorialStepFragment fragment = new TutorialStepFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("step", step);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        step = getArguments().getParcelable("step");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_step, container, false);
        bindViews(view);
        // The views must be bound first, since bindStepData writes into them.
        bindStepData();
        return view;
    }

    private void bindStepData() {
        titleView.setText(step.getTitle());
        contentView.setText(step.getContent());
        summaryView.setText(step.getSummary());
        imageView.setImageResource(step.getDrawable());
        container.setBackgroundColor(step.getBackgroundColor());
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (TextView) view.findViewById(R.id.content);
        summaryView = (TextView) view.findViewById(R.id.summary);
        imageView = (TutorialImageView) view.findViewById(R.id.image);
        container = (LinearLayout) view.findViewById(R.id.container);
    }
}
