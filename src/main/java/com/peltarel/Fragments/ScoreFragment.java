/*
 * Defines the test score step, which reads the nested scores JSON and puts one value each from its
 * gre, gmat and sat objects into the fields.
 */
package com.peltarel.Fragments;

import android.view.View;

import com.peltarel.Activities.MiniProfileActivity;
import com.peltarel.R;
import com.peltarel.Utils.MiniProfilePrefence;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreFragment extends StepFragment {

    public ScoreFragment(MiniProfileActivity.onChange listner, boolean isEdit) {
        super(listner, isEdit, R.layout.fragment_score, 3);
    }

    @Override
    void fill(View view) throws JSONException {
        JSONObject scores = new JSONObject(MiniProfilePrefence.getScores(getContext()));
        // getJSONObject and getString throw when a key is missing; the throw skips the remaining
        // fields, since StepFragment only catches it.
        setText(view, R.id.et_gre_verbal, scores.getJSONObject("gre").getString("str_gre_verbal"));
        setText(view, R.id.et_gmat_total, scores.getJSONObject("gmat").getString("str_gmat_total_score"));
        setText(view, R.id.et_sat_raw, scores.getJSONObject("sat").getString("str_sat_rawscore"));
    }
}
