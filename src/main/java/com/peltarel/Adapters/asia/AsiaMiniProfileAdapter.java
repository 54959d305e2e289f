/*
 * Reuses the base adapter with two pages, education first and study plan second, so a pager using
 * it has a count of two.
 */
package com.peltarel.Adapters.asia;

import androidx.fragment.app.FragmentManager;

import com.peltarel.Activities.MiniProfileActivity;
import com.peltarel.Adapters.MiniProfileAdapter;
import com.peltarel.Fragments.EducationFragment;
import com.peltarel.Fragments.StudyPlanFragment;

/**
 * The two steps of the Asia mini profile form.
 */
public class AsiaMiniProfileAdapter extends MiniProfileAdapter {

    public AsiaMiniProfileAdapter(FragmentManager fm, MiniProfileActivity.onChange listner, boolean isEdit) {
        // Education's next target is 1, which here is the study plan page, the second of two
        // pages.
        super(fm, new EducationFragment(listner, isEdit), new StudyPlanFragment(listner, isEdit));
    }
}
