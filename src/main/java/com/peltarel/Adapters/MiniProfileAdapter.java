/*
 * Supplies the steps of the mini profile form to a pager as fixed fragment instances, one per
 * page. Page order is the order in which the steps are given. The public constructor builds four
 * steps that share one change listener and one edit flag, and the protected constructor lets
 * subclasses supply their own set.
 */
package com.peltarel.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltarel.Activities.MiniProfileActivity;
import com.peltarel.Fragments.EducationFragment;
import com.peltarel.Fragments.ExamFragment;
import com.peltarel.Fragments.ScoreFragment;
import com.peltarel.Fragments.StudyPlanFragment;

/**
 * The four steps of the mini profile form.
 */
public class MiniProfileAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds every page for the adapter's whole life; its length is the page count, and its indexes
     * are the pager positions.
     */
    private final Fragment[] steps;

    public MiniProfileAdapter(FragmentManager fm, MiniProfileActivity.onChange listner, boolean isEdit) {
        this(fm, new EducationFragment(listner, isEdit), new ExamFragment(listner, isEdit),
                new ScoreFragment(listner, isEdit), new StudyPlanFragment(listner, isEdit));
    }

    /**
     * Subclasses pass their steps in page order, and the array is kept as given.
     */
    protected MiniProfileAdapter(FragmentManager fm, Fragment... steps) {
        // With this behaviour only the page on screen is resumed; its neighbours stay created but
        // paused.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.steps = steps;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance, not a new fragment, so a page recreated later gets the same
        // fragment object; a position outside the array throws.
        return steps[position];
    }

    @Override
    public int getCount() {
        return steps.length;
    }
}
