/*
 * Defines the first form step, which shows the course and institute fields and, in edit mode,
 * prefills them from the stored profile strings.
 */
package com.peltarel.Fragments;

import android.view.View;

import com.peltarel.Activities.MiniProfileActivity;
import com.peltarel.R;
import com.peltarel.Utils.MiniProfilePrefence;

public class EducationFragment extends StepFragment {

    public EducationFragment(MiniProfileActivity.onChange listner, boolean isEdit) {
        // The 1 is the pager position that this step's next button moves to.
        super(listner, isEdit, R.layout.fragment_education, 1);
    }

    @Override
    void fill(View view) {
        setText(view, R.id.et_coursename, MiniProfilePrefence.getstr_coursename(getContext()));
        setText(view, R.id.et_institutename, MiniProfilePrefence.getstr_institutename(getContext()));
    }
}
