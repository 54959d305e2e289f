/*
 * Defines the final form step, which prefills the year field from the stored selected year in edit
 * mode.
 */
package com.peltarel.Fragments;

import android.view.View;

import com.peltarel.Activities.MiniProfileActivity;
import com.peltarel.R;
import com.peltarel.Utils.MiniProfilePrefence;

/**
 * The last step, so it has no "Next" button.
 */
public class StudyPlanFragment extends StepFragment {

    public StudyPlanFragment(MiniProfileActivity.onChange listner, boolean isEdit) {
        // The -1 target is never sent, because StepFragment wires a click only when the layout has
        // a btn_next view.
        super(listner, isEdit, R.layout.fragment_study_plan, -1);
    }

    @Override
    void fill(View view) {
        setText(view, R.id.et_year, MiniProfilePrefence.getselectedyear(getContext()));
    }
}
