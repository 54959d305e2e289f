/*
 * Defines the English exam step, whose two fields are filled from a JSON object kept as a string
 * in the stored profile.
 */
package com.peltarel.Fragments;

import android.view.View;

import com.peltarel.Activities.MiniProfileActivity;
import com.peltarel.R;
import com.peltarel.Utils.MiniProfilePrefence;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamFragment extends StepFragment {

    public ExamFragment(MiniProfileActivity.onChange listner, boolean isEdit) {
        super(listner, isEdit, R.layout.fragment_exam, 2);
    }

    @Override
    void fill(View view) throws JSONException {
        // When nothing is stored, the empty string fails to parse, and StepFragment catches the
        // JSONException, so both fields stay blank.
        JSONObject levels = new JSONObject(MiniProfilePrefence.getenglish_exam_leveles(getContext()));
        // optString gives an empty string for a missing key, so an absent exam only leaves its
        // field empty.
        setText(view, R.id.et_ielts, levels.optString("IELTS"));
        setText(view, R.id.et_toefl, levels.optString("TOEFLIBT"));
    }
}
