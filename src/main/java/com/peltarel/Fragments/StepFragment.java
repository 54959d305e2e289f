package com.peltarel.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.peltarel.Activities.MiniProfileActivity;
import com.peltarel.R;

import org.json.JSONException;

/**
 * One step of the mini profile form: its "Next" button moves the pager to the following step, and
 * in edit mode its fields are filled from the stored profile.
 */
public abstract class StepFragment extends Fragment {

    private final MiniProfileActivity.onChange listner;
    private final boolean isEdit;
    private final int layout;
    private final int nextStep;

    StepFragment(MiniProfileActivity.onChange listner, boolean isEdit, int layout, int nextStep) {
        this.listner = listner;
        this.isEdit = isEdit;
        this.layout = layout;
        this.nextStep = nextStep;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout, container, false);
        View next = view.findViewById(R.id.btn_next);
        // A layout without btn_next gets no listener, so its nextStep is never sent.
        if (next != null)
            next.setOnClickListener(v -> listner.onChange(nextStep));
        // Fill runs only in edit mode. A JSONException is logged and the step still shows, with
        // the fields not yet filled keeping the layout's text.
        if (isEdit) {
            try {
                fill(view);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    /** Fills the step's fields from the stored profile. */
    abstract void fill(View view) throws JSONException;

    /**
     * The id must name an EditText in this view. Another view type throws ClassCastException, and
     * an absent id throws NullPointerException.
     */
    static void setText(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }
}
