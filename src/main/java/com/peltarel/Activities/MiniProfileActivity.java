/*
 * Runs a step-by-step profile form inside a pager that cannot be swiped, first loading the user's
 * saved profile from the server. On create it reads the edit flag from the intent and sets up the
 * toolbar. When the device is online it fetches the profile, stores each field through
 * MiniProfilePrefence, and only then builds the two-step pager and its step indicators. Pages
 * change through the onChange callback handed to the adapters, or through back navigation. Each
 * page change recolours the indicators, sets the toolbar title to the step number and hides the
 * keyboard.
 */
package com.peltarel.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.peltarel.Adapters.MiniProfileAdapter;
import com.peltarel.Adapters.asia.AsiaMiniProfileAdapter;
import com.peltarel.R;
import com.peltarel.Utils.AppPreferences;
import com.peltarel.Utils.AppUtils;
import com.peltarel.Utils.CustomViewPager;
import com.peltarel.Utils.MiniProfilePrefence;
import com.peltarel.async.ServerConnector;
import com.peltarel.log.L;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiniProfileActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Step indicator tabs. The two-step setup assigns only rl1 and rl2; rl3 and rl4 are assigned
     * only by setUpviewPager.
     */
    RelativeLayout rl1,rl2,rl3, rl4;

    Toolbar toolbar;

    LinearLayout activity_mini_profile;

    MiniProfileAdapter miniProfileAdapter;

    AsiaMiniProfileAdapter asiaMiniProfileAdapter;

    CustomViewPager viewpager;

    /**
     * relativeLayouts and hLines work as a pair: hLines.get(i-1) is the connector drawn before tab
     * i, so hLines must hold one entry fewer than relativeLayouts. Both setup methods append to
     * these lists without clearing them, so a second setup call would add the views again.
     */
    ArrayList<RelativeLayout> relativeLayouts = new ArrayList<>();
    ArrayList<View> hLines = new ArrayList<>();

    private View
           line1,line2, line3;



    /**
     * Given to the pager adapters so their pages can move the pager to a chosen index. It
     * dereferences viewpager, which is assigned only in the setup methods.
     */
    onChange listner = new onChange() {
        @Override
        public void onChange(int position) {
            viewpager.setCurrentItem(position);
        }
    };
    /**
     * Passed to the adapter constructor. It starts from the intent extra but is forced to true
     * whenever the profile fetch is started.
     */
    private boolean isEdit = false;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException, which
     * is caught and printed. Nothing happens when no view holds focus.
     */
    public static void hideKeyboard(Context activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View currentFocus = ((Activity) activity).getCurrentFocus();
            if (currentFocus != null)
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both setup methods look up their views in this layout.
        setContentView(R.layout.activity_mini_profile_asia);
        init();
    }

    private void init() {
        // Without extras the flag keeps its default of false.
        if (getIntent().getExtras() != null){
            isEdit = getIntent().getBooleanExtra("isEdit", false);
        }
        toolbar =  findViewById(R.id.toolbar);
        activity_mini_profile =  findViewById(R.id.activity_mini_profile);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(v -> finish());

        getSupportActionBar().setTitle("Step-1");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // Online, the pager is built only inside the fetch callback. Offline, only a toast is
        // shown, so viewpager stays null and onback falls straight through to the default back
        // behaviour.
        if (AppUtils.isConnectingToInternet(this)){
            isEdit = true;
            getProfileData();
        }else
            AppUtils.toast(this, "No internet connection");

        // Replaces the finish listener set above, so the toolbar arrow steps back one page at a
        // time, like the hardware back key.
        toolbar.setNavigationOnClickListener(v -> onback());
    }

    /**
     * Four-step variant with tabs rl1 to rl4 and three connector lines. Paging is disabled, so
     * pages change only through setCurrentItem calls. An offscreen limit of 4 keeps all four pages
     * alive, so entered data survives moving between steps.
     */
    public void setUpviewPager() {

        miniProfileAdapter = new MiniProfileAdapter(getSupportFragmentManager(), listner, isEdit);
        viewpager =  findViewById(R.id.viewpager);
        viewpager.setPagingEnabled(false);
          viewpager.setAdapter(miniProfileAdapter);
        viewpager.setOffscreenPageLimit(4);
          viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
              @Override
              public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


              }

              @Override
              public void onPageSelected(int position) {

                  settabselection(position);
                  // Titles count from one, so position 0 shows "Step-1".
                  getSupportActionBar().setTitle("Step-" + (position + 1));
                  hideKeyboard(MiniProfileActivity.this);

              }

              @Override
              public void onPageScrollStateChanged(int state) {

              }
          });
        rl1 =  findViewById(R.id.rl1);
        rl1.setOnClickListener(this);
        rl2 =  findViewById(R.id.rl2);
        rl2.setOnClickListener(this);
        rl3 =  findViewById(R.id.rl3);
        rl3.setOnClickListener(this);
        rl4 =  findViewById(R.id.rl4);
        rl4.setOnClickListener(this);

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);

        hLines.add(line1);
        hLines.add(line2);
        hLines.add(line3);


        relativeLayouts.add(rl1);
        relativeLayouts.add(rl2);
        relativeLayouts.add(rl3);
        relativeLayouts.add(rl4);

    }

    /**
     * Two-step variant used after the profile loads, with tabs rl1 and rl2 joined by line1. An
     * offscreen limit of 2 keeps both pages retained.
     */
    public void setUpviewPagerAsia() {

        asiaMiniProfileAdapter = new AsiaMiniProfileAdapter(getSupportFragmentManager(), listner, isEdit);
        viewpager =  findViewById(R.id.viewpager);
        viewpager.setPagingEnabled(false);
        viewpager.setAdapter(asiaMiniProfileAdapter);
        viewpager.setOffscreenPageLimit(2);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {

                settabselection(position);
                getSupportActionBar().setTitle("Step-" + (position + 1));
                hideKeyboard(MiniProfileActivity.this);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rl1 =  findViewById(R.id.rl1);
        rl1.setOnClickListener(this);
        rl2 =  findViewById(R.id.rl2);
        rl2.setOnClickListener(this);

        line1 = findViewById(R.id.line1);

        hLines.add(line1);

        relativeLayouts.add(rl1);
        relativeLayouts.add(rl2);

    }

    /**
     * Moves back one page when the pager exists and is past the first page; otherwise it uses the
     * default back behaviour. For example, on page 1 it goes to page 0, and on page 0 it leaves
     * the activity.
     */
    private void onback() {
        try {
            if (viewpager!=null) {
                int currentItem = viewpager.getCurrentItem();
                if (currentItem!=0)
                    viewpager.setCurrentItem(currentItem-1);
                else
                    super.onBackPressed();
            }else
                super.onBackPressed();
        }catch (Exception e){
            e.printStackTrace();
            // Any exception still falls back to the default back behaviour, so the user is never
            // left stuck on a screen.
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        onback();
    }

    /**
     * Marks tabs 0 through position as selected and the rest as unselected. Connector i-1 takes
     * the first colour once tab i is reached and the second colour otherwise. With two tabs,
     * position 1 gives both tabs selected and line1 in the first colour; position 0 leaves tab 1
     * unselected and line1 in the second colour.
     */
    private void settabselection(int position) {

        for(int i = 0;i<relativeLayouts.size();i++) {

            if(i<=position)
            {
                if(relativeLayouts.get(i)!=null)
                {
                    relativeLayouts.get(i).setBackgroundResource(R.drawable.tab_idicator_selected);
                }
                if(i>0)
                {
                    hLines.get(i-1).setBackgroundColor(Color.parseColor("#5497F3"));
                }
            }
            else
            {
                if(relativeLayouts.get(i)!=null)
                {
                    relativeLayouts.get(i).setBackgroundResource(R.drawable.tabindicator_unselected);
                }
                if(i>0)
                {
                    hLines.get(i-1).setBackgroundColor(Color.parseColor("#112445"));
                }
            }
        }
        // Also moves the pager, so this method can drive navigation itself, not only react to it.
        viewpager.setCurrentItem(position,true);

    }

    private void getProfileData(){
        // The dialog cannot be dismissed by touching outside it. It is closed at the start of the
        // callback, before parsing, so it also closes on error codes and parse failures.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        String params = "";
        try {
            // Both IDs are URL-encoded into a form-style body. If encoding throws, the exception
            // is printed and the request is still sent with whatever params holds.
            params = "user_id=" + URLEncoder.encode(AppPreferences.getID(this), "UTF-8") + "&" + AppUtils.Key.KEY_AGENT_ID + "=" + URLEncoder.encode(AppPreferences.getAgentID(this), "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }

        ServerConnector serverConnector = new ServerConnector(params);

        serverConnector.setDataDowmloadListner(message -> {
            L.e("Mini Pro file" + message);

            if (dialog.isShowing())
                dialog.dismiss();
            try {

                JSONObject jsonObjectRes = new JSONObject(message);
                // Any Code other than 200 shows the server's Message and returns, so the pager is
                // never built.
                int code = jsonObjectRes.getInt("Code");
                if (code != 200) {
                    AppUtils.toast(MiniProfileActivity.this, jsonObjectRes.getString("Message"));
                    return;
                }
                // getString throws when a key is missing, and the outer catch then aborts the
                // whole parse. That makes the unguarded keys below required; optional keys are
                // checked with has() first.
                JSONObject jsonObject = jsonObjectRes.getJSONObject("Payload");
                JSONArray interestedCountry = new JSONArray();

                JSONArray interestedCategories = new JSONArray();
                JSONArray interestedCategoriesOption2 = new JSONArray();
                JSONObject englishExamLevel = new JSONObject();

                JSONArray qualified_exams = new JSONArray();

                JSONArray qualified_exam_scores = new JSONArray();
                String education_status = jsonObject.getString("education_status");
                String higher_education_name = jsonObject.getString("higher_education_name");
                String institution_name = jsonObject.getString("institution_name");
                String highest_education_level_id = jsonObject.getString("highest_education_level_id");
                String last_education_country_id = jsonObject.getString("last_education_country_id");
                String grading_system_id = jsonObject.getString("grading_system_id");
                String sub_grading_system_id = jsonObject.getString("sub_grading_system_id");
                String apply_education_level_id = jsonObject.getString("apply_education_level_id");
                String apply_course_type_id = jsonObject.getString("apply_course_type_id");
                String interested_year = jsonObject.getString("interested_year");
                String budget = "";
                if (jsonObject.has("budget_id")) budget = jsonObject.getString("budget_id");
                String budget_inr = "";
                if (jsonObject.has("inr_budget_id")) budget_inr = jsonObject.getString("inr_budget_id");

                // Reduces the array of objects to a plain array of their ids, for example
                // [{"id":"3"},{"id":"7"}] becomes ["3","7"].
                if (jsonObject.has("interested_country")){
                    ArrayList<String> strings = new ArrayList<>();
                    JSONArray array = jsonObject.getJSONArray("interested_country");


                    for (int k = 0; k < array.length(); k++){
                        JSONObject object = array.getJSONObject(k);
                        String interestedCountryId = object.getString("id");
                        strings.add(interestedCountryId);
                    }

                    for (String id : strings){
                        interestedCountry.put(id);
                    }
                }

                // Only the IELTS and TOEFLIBT entries are kept. On a fresh object, accumulate
                // stores each value the same way put would.
                if (jsonObject.has("english_exam_level")){
                    JSONObject object = jsonObject.getJSONObject("english_exam_level");
                    englishExamLevel.accumulate("IELTS", object.getString("IELTS"));
                    englishExamLevel.accumulate("TOEFLIBT", object.getString("TOEFLIBT"));
                }

                // Each exam adds a matching entry to two arrays at the same index: an {exam_id,
                // score_id} pair in qualified_exam_scores and the bare exam_id in qualified_exams.
                if (jsonObject.has("qualified_exams")){
                    JSONArray qualified_array = jsonObject.getJSONArray("qualified_exams");
                    for (int k = 0; k < qualified_array.length(); k++){
                        JSONObject object = qualified_array.getJSONObject(k);
                        JSONObject exam = new JSONObject();
                        exam.accumulate("exam_id", object.getString("exam_id"));
                        exam.accumulate("score_id", object.getString("score_id"));
                        qualified_exam_scores.put(exam);
                        qualified_exams.put( object.getString("exam_id"));
                    }
                }

                // A missing key falls back to the empty array, so the stored preference becomes
                // "[]".
                JSONArray interestedCategoryIds = jsonObject.has("interested_category_id") ? jsonObject.getJSONArray("interested_category_id") : interestedCategories;

                if (jsonObject.has("interested_category_id_option2")) {
                    interestedCategoriesOption2 = jsonObject.getJSONArray("interested_category_id_option2");
                }
                // valid_scores has its own try, so a missing or non-boolean value leaves it false
                // without aborting the rest of the parse.
                boolean validScoreANZ = false;
                try {
                    validScoreANZ = jsonObject.getBoolean("valid_scores");
                }catch (Exception e){
                    e.printStackTrace();
                }

                // These two values are saved only when present, so older stored values stay in
                // place when the server omits them.
                if (jsonObject.has("sub_grading_system_percentage")){
                    MiniProfilePrefence.saveUserMiniData(getApplicationContext(), jsonObject.getString("sub_grading_system_percentage"), "sub_grading_system_percentage");
                }

                if (jsonObject.has("completed_educations")){
                    MiniProfilePrefence.saveUserMiniData(getApplicationContext(), jsonObject.getString("completed_educations"), "completed_educations");
                }



                // Every field is stored before the pager is built, so the data is already saved
                // when the adapter's pages are created.
                MiniProfilePrefence.seteducation_status(this, education_status);
                MiniProfilePrefence.setstr_coursename(this, higher_education_name);
                MiniProfilePrefence.setstr_institutename(this, institution_name);
                MiniProfilePrefence.setselected_education(this, highest_education_level_id);
                MiniProfilePrefence.setstr_country(this, last_education_country_id);
                MiniProfilePrefence.setselected_grade(this, grading_system_id);
                MiniProfilePrefence.setselected_subgrade(this, sub_grading_system_id);
                MiniProfilePrefence.setInterestedEducation(this, apply_education_level_id);
                MiniProfilePrefence.setselected_coursetype(this, apply_course_type_id);
                MiniProfilePrefence.setselectedyear(this, interested_year);
                MiniProfilePrefence.setselected_areaofstudy(this, interestedCategoryIds.toString());
                MiniProfilePrefence.setselected_areaofstudyOption2(this, interestedCategoriesOption2.toString());
                MiniProfilePrefence.setenglish_exam_leveles(this, englishExamLevel.toString());
                MiniProfilePrefence.setqualified_exams(this, qualified_exams.toString());
                MiniProfilePrefence.setqualified_exam_scores(this, qualified_exam_scores.toString());
                // buildScores returns an empty string if any of its exam keys is missing.
                MiniProfilePrefence.setScores(this, buildScores(jsonObject));
                MiniProfilePrefence.setValidScoreStatus(this, validScoreANZ);
                MiniProfilePrefence.setvalid_scores(this, String.valueOf(validScoreANZ));
                MiniProfilePrefence.setselected_budget(this, budget);
                MiniProfilePrefence.setselected_inr_budget(this, budget_inr);
                MiniProfilePrefence.setselected_interested_countrys(this, interestedCountry.toString());

                // The pager and indicators are built only after a successful parse. Any exception
                // above leaves the activity with just the toolbar.
                setUpviewPagerAsia();

            }catch (Exception e){
                e.printStackTrace();
            }

        });

        // Starts the request. The parse above runs only when the listener receives a response.
        serverConnector.execute(AppUtils.getMiniprofile);
    }

    /**
     * Regroups flat GRE, GMAT and SAT fields from the payload into three nested objects under
     * str_-prefixed keys, and returns them serialised. Every key is required: one missing key
     * makes it print the exception and return an empty string.
     */
    public String buildScores(JSONObject jsonObject) {

        try {
            JSONObject json = new JSONObject();
            JSONObject gre = new JSONObject();
            gre.accumulate("str_gre_date", jsonObject.getString("gre_exam_date"));
            gre.accumulate("str_gre_verbal", jsonObject.getString("gre_verbal_score"));
            gre.accumulate("str_gre_verbal_percent", jsonObject.getString("gre_verbal"));
            gre.accumulate("str_gre_quantative", jsonObject.getString("gre_quantitative_score"));
            gre.accumulate("str_gre_quantative_percentage", jsonObject.getString("gre_quantitative"));
            gre.accumulate("str_gre_analytical", jsonObject.getString("gre_analytical_writing_score"));
            gre.accumulate("str_gre_analytical_percent", jsonObject.getString("gre_analytical_writing"));
            json.accumulate("gre", gre);

            JSONObject gmat = new JSONObject();
            gmat.accumulate("str_gmat_date", jsonObject.getString("gmat_exam_date"));
            gmat.accumulate("str_gmat_verbal", jsonObject.getString("gmat_verbal_score"));
            gmat.accumulate("str_gmat_verbal_percent", jsonObject.getString("gmat_verbal"));
            gmat.accumulate("str_gmat_quantative", jsonObject.getString("gmat_quantitative_score"));
            gmat.accumulate("str_gmat_quantative_percentm", jsonObject.getString("gmat_quantitative"));
            gmat.accumulate("str_gmat_analytical", jsonObject.getString("gmat_analytical_writing_score"));
            gmat.accumulate("str_gmat_analytical_percentage", jsonObject.getString("gmat_analytical_writing"));
            gmat.accumulate("str_gmat_total_score", jsonObject.getString("gmat_total_score"));
            gmat.accumulate("str_gmat_total_score_percentage", jsonObject.getString("gmat_total_percentage"));
            json.accumulate("gmat", gmat);

            JSONObject sat = new JSONObject();
            sat.accumulate("str_sat_date", jsonObject.getString("sat_exam_date"));
            sat.accumulate("str_sat_rawscore", jsonObject.getString("sat_raw_score"));
            sat.accumulate("str_sat_mathscore", jsonObject.getString("sat_math_score"));
            sat.accumulate("str_sat_readingscore", jsonObject.getString("sat_reading_score"));
            sat.accumulate("str_sat_writingscore", jsonObject.getString("sat_writing_score"));
            sat.accumulate("str_sat_languagescore", jsonObject.getString("sat_writing_language_score"));
            json.accumulate("sat", sat);

            return json.toString();

        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before dispatch so the keyboard check applies only when an EditText was
        // focused as the touch arrived.
        View v = getCurrentFocus();
        // The event is dispatched first, so views handle the touch before any keyboard change.
        boolean ret = super.dispatchTouchEvent(ev);

        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int[] scrcoords = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the view's parent coordinates so it can be
            // compared with getLeft()/getRight(). Example: left 20, on-screen x 100, touch at raw
            // x 90 gives 90 + 20 - 100 = 10, which is below 20, so the touch counts as outside.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            // Only a finger lift outside the focused field's bounds hides the keyboard. Touches
            // inside the field leave it open.
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
        return ret;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Callback through which pager pages ask the activity to show a page index.
     */
    public interface onChange{
        void onChange(int position);
    }
}
