/*
 * Drives the mini profile screen under Robolectric against a server answering at the app's base
 * url. Each test signs in through AppPreferences or cuts the network, opens the activity, runs the
 * main looper until the answer arrives, and then checks stored preferences, pager state, titles,
 * field text and step colours. Clicks go through the step fragments' next buttons, because swipes
 * are expected to be ignored.
 */
package com.peltarel.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltarel.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Runs the screen against the stand-in server that Maven starts (stubs/MiniProfileServer.java).
 */
@RunWith(RobolectricTestRunner.class)
public class MiniProfileActivityTest {

    /**
     * These are the step indicator colours compared as ints: one for a reached step and one for a
     * step not yet reached.
     */
    private static final int SELECTED = Color.parseColor("#5497F3");
    private static final int UNSELECTED = Color.parseColor("#112445");

    private static SharedPreferences preferences(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Signs user in as the sign-in screen would, opens the screen and waits for the server's answer. */
    private static MiniProfileActivity open(String user) throws InterruptedException {
        // commit writes at once, so the ids are present before the activity reads them.
        preferences("AppPreferences").edit().putString("user_id", user).putString("agent_id", "7").commit();
        MiniProfileActivity activity = Robolectric.buildActivity(MiniProfileActivity.class).setup().get();
        // Polls at most 500 times with 20 ms sleeps, about ten seconds, and stops as soon as the
        // pager exists or a toast shows.
        for (int i = 0; i < 500 && activity.viewpager == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            // Runs the work posted to the main thread, which is where ServerConnector delivers its
            // answer.
            idle();
        }
        return activity;
    }

    private static MiniProfileActivity openOffline() {
        // With no active network, AppUtils.isConnectingToInternet returns false.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(MiniProfileActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Works because getItem returns the same fragment the pager shows; its button calls the
     * listener with that step's next position.
     */
    private static void next(MiniProfileActivity activity, int step) {
        ((FragmentStatePagerAdapter) activity.viewpager.getAdapter()).getItem(step).getView().findViewById(R.id.btn_next).performClick();
        idle();
    }

    private static String text(MiniProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The step circles are GradientDrawables, so their fill colour is read as the default of the
     * colour state list.
     */
    private static void assertStep(MiniProfileActivity activity, int id, int colour) {
        assertEquals(colour, ((GradientDrawable) activity.findViewById(id).getBackground()).getColor().getDefaultColor());
    }

    /**
     * The connecting lines use a plain ColorDrawable.
     */
    private static int lineColour(MiniProfileActivity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void opensAndStoresTheSavedProfile() throws Exception {
        MiniProfileActivity activity = open("101");

        SharedPreferences profile = preferences("MiniProfilePrefence");
        // Plain profile fields are stored as strings unchanged.
        assertEquals("Bachelor of Computer Science", profile.getString("str_coursename", null));
        assertEquals("[\"13\",\"38\"]", profile.getString("selected_interested_countrys", null));
        assertEquals("[\"1\",\"3\"]", profile.getString("qualified_exams", null));
        // List fields are kept as JSON array text.
        assertEquals("[{\"exam_id\":\"1\",\"score_id\":\"320\"},{\"exam_id\":\"3\",\"score_id\":\"690\"}]",
                profile.getString("qualified_exam_scores", null));
        // Scores is stored as nested JSON, the shape that ScoreFragment reads back.
        assertEquals("690", new JSONObject(profile.getString("Scores", "")).getJSONObject("gmat").getString("str_gmat_total_score"));
        // The same validity appears twice, once as a boolean and once as the string "true".
        assertTrue(profile.getBoolean("ValidScoreStatus", false));
        assertEquals("true", profile.getString("valid_scores", null));
        // This user gets a two-page pager, unlike the four pages that setUpviewPager builds.
        assertEquals(2, activity.viewpager.getAdapter().getCount());
        assertEquals("Step-1", activity.getSupportActionBar().getTitle());
        // The text is there only because the step fills it in edit mode from str_coursename.
        assertEquals("Bachelor of Computer Science", text(activity, R.id.et_coursename));
    }

    @Test
    public void unknownUserShowsTheServersMessage() throws Exception {
        MiniProfileActivity activity = open("999");

        // The toast shows the server's Message text for an unknown id.
        assertEquals("No mini profile for user 999", ShadowToast.getTextOfLatestToast());
        assertTrue(preferences("MiniProfilePrefence").getAll().isEmpty());
        // No pager is built when the answer is not a success.
        assertNull(activity.viewpager);
        // With no pager, back closes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNetworkShowsAToastAndStoresNothing() {
        MiniProfileActivity activity = openOffline();

        // The offline check fails before any request is sent, so nothing is stored.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(preferences("MiniProfilePrefence").getAll().isEmpty());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextShowsStepTwoButASwipeDoesNot() throws Exception {
        MiniProfileActivity activity = open("101");
        // A drag from x 200 to x 20 moves left by 180 px, the gesture that would page forward if
        // swiping were allowed.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 300, 0);
        MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 20, 300, 0);
        // CustomViewPager with paging off returns false for both interception and touch.
        assertFalse(activity.viewpager.onInterceptTouchEvent(down) || activity.viewpager.onInterceptTouchEvent(move));
        assertFalse(activity.viewpager.onTouchEvent(down));

        // Education's next target is 1, so the pager lands on the second page.
        next(activity, 0);

        assertEquals(1, activity.viewpager.getCurrentItem());
        assertEquals("Step-2", activity.getSupportActionBar().getTitle());
        // The year is filled by StudyPlanFragment, which confirms that page 1 is the study plan
        // step.
        assertEquals("2027", text(activity, R.id.et_year));
        assertStep(activity, R.id.rl2, SELECTED);
        assertEquals(SELECTED, lineColour(activity, R.id.line1));
    }

    @Test
    public void backAndTheToolbarArrowStepBackThenClose() throws Exception {
        MiniProfileActivity activity = open("101");
        // Finds the toolbar's navigation arrow as an ImageButton child; the last one found is
        // kept.
        ImageButton arrow = null;
        for (int i = 0; i < activity.toolbar.getChildCount(); i++)
            if (activity.toolbar.getChildAt(i) instanceof ImageButton)
                arrow = (ImageButton) activity.toolbar.getChildAt(i);

        next(activity, 0);
        // Back on step 2 steps the pager back rather than closing, and it resets the line and
        // circle colours.
        activity.onBackPressed();
        idle();
        assertEquals(0, activity.viewpager.getCurrentItem());
        assertEquals(UNSELECTED, lineColour(activity, R.id.line1));
        assertStep(activity, R.id.rl2, UNSELECTED);

        next(activity, 0);
        // The first arrow click on step 2 goes back a page; the second, made on step 1, closes the
        // screen.
        arrow.performClick();
        idle();
        assertEquals(0, activity.viewpager.getCurrentItem());
        assertFalse(activity.isFinishing());
        arrow.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOutsideTheFocusedFieldHidesTheKeyboard() throws Exception {
        MiniProfileActivity activity = open("101");
        EditText field = activity.findViewById(R.id.et_coursename);
        field.requestFocus();
        // Makes getCurrentFocus return the field, which the tap check relies on.
        shadowOf(activity).setCurrentFocus(field);
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(field, 0);
        int[] at = new int[2];
        field.getLocationOnScreen(at);

        // A tap 5 px inside the field keeps the keyboard open.
        tap(activity, at[0] + 5, at[1] + 5);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // A tap at the same x but near the top of the screen falls outside the field and hides the
        // keyboard.
        tap(activity, at[0] + 5, 5);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    /**
     * Sends a down and an up 50 ms apart at the same point.
     */
    private static void tap(MiniProfileActivity activity, float x, float y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void buildScoresNestsTheExamsOrGivesEmptyWhenAKeyIsMissing() throws Exception {
        // The activity is created but not set up; buildScores needs only the payload.
        MiniProfileActivity activity = Robolectric.buildActivity(MiniProfileActivity.class).get();
        // The path is relative to the directory the tests run from.
        JSONObject payload = new JSONObject(Files.readString(Paths.get("stubs/profiles/101.json")));

        JSONObject scores = new JSONObject(activity.buildScores(payload));
        assertEquals("158", scores.getJSONObject("gre").getString("str_gre_verbal"));
        assertEquals("80", scores.getJSONObject("gre").getString("str_gre_quantative_percentage"));
        assertEquals("85", scores.getJSONObject("gmat").getString("str_gmat_total_score_percentage"));
        assertEquals("650", scores.getJSONObject("sat").getString("str_sat_languagescore"));

        // With one score key missing, the result is the empty string, which ScoreFragment would
        // then fail to parse.
        payload.remove("sat_math_score");
        assertEquals("", activity.buildScores(payload));
    }

    @Test
    public void setUpviewPagerWalksFourSteps() {
        // Offline, so no answer builds a pager; the test calls setUpviewPager directly instead.
        MiniProfileActivity activity = openOffline();
        activity.setUpviewPager();
        idle();
        assertEquals(4, activity.viewpager.getAdapter().getCount());

        // Clicks next on steps 0, 1 and 2, whose targets are 1, 2 and 3, so the pager ends on the
        // fourth page.
        for (int step = 0; step < 3; step++)
            next(activity, step);

        assertEquals(3, activity.viewpager.getCurrentItem());
        assertEquals("Step-4", activity.getSupportActionBar().getTitle());
        assertStep(activity, R.id.rl3, SELECTED);
        assertStep(activity, R.id.rl4, SELECTED);
        assertEquals(SELECTED, lineColour(activity, R.id.line3));
    }
}
