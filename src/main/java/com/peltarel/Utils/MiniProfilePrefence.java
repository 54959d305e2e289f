/*
 * Keeps the downloaded mini profile in one private preferences file. Every string setter goes
 * through saveUserMiniData, and every getter through getUserMiniData, so an absent key reads back
 * as an empty string. One flag, the valid score status, is stored as a boolean instead of a
 * string. Several values are JSON text that the form steps parse, namely the exam levels and the
 * scores, so what a setter stores must match what those steps expect.
 */
package com.peltarel.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The student's mini profile as downloaded from the server. Each setter stores its value under the
 * name that follows "set".
 */
public class MiniProfilePrefence {

    /**
     * Each call looks the file up by name; SharedPreferences returns the same cached instance
     * within a process.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("MiniProfilePrefence", Context.MODE_PRIVATE);
    }

    /**
     * The value comes before the key in the parameters. apply updates memory at once and writes to
     * disk in the background, so a read right after sees the new value.
     */
    public static void saveUserMiniData(Context context, String value, String key) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * An empty default means callers cannot tell a missing key from a stored empty string.
     */
    private static String getUserMiniData(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    /**
     * This is the only boolean entry; reading this key with getString throws ClassCastException,
     * so it must be read with getBoolean.
     */
    public static void setValidScoreStatus(Context context, boolean value) {
        preferences(context).edit().putBoolean("ValidScoreStatus", value).apply();
    }

    public static void seteducation_status(Context context, String value) {
        saveUserMiniData(context, value, "education_status");
    }

    public static void setstr_coursename(Context context, String value) {
        saveUserMiniData(context, value, "str_coursename");
    }

    public static void setstr_institutename(Context context, String value) {
        saveUserMiniData(context, value, "str_institutename");
    }

    public static void setselected_education(Context context, String value) {
        saveUserMiniData(context, value, "selected_education");
    }

    public static void setstr_country(Context context, String value) {
        saveUserMiniData(context, value, "str_country");
    }

    public static void setselected_grade(Context context, String value) {
        saveUserMiniData(context, value, "selected_grade");
    }

    public static void setselected_subgrade(Context context, String value) {
        saveUserMiniData(context, value, "selected_subgrade");
    }

    public static void setInterestedEducation(Context context, String value) {
        saveUserMiniData(context, value, "InterestedEducation");
    }

    public static void setselected_coursetype(Context context, String value) {
        saveUserMiniData(context, value, "selected_coursetype");
    }

    public static void setselectedyear(Context context, String value) {
        saveUserMiniData(context, value, "selectedyear");
    }

    public static void setselected_areaofstudy(Context context, String value) {
        saveUserMiniData(context, value, "selected_areaofstudy");
    }

    public static void setselected_areaofstudyOption2(Context context, String value) {
        saveUserMiniData(context, value, "selected_areaofstudyOption2");
    }

    /**
     * Expects a JSON object text with keys such as IELTS and TOEFLIBT, which ExamFragment parses.
     */
    public static void setenglish_exam_leveles(Context context, String value) {
        saveUserMiniData(context, value, "english_exam_leveles");
    }

    public static void setqualified_exams(Context context, String value) {
        saveUserMiniData(context, value, "qualified_exams");
    }

    public static void setqualified_exam_scores(Context context, String value) {
        saveUserMiniData(context, value, "qualified_exam_scores");
    }

    /**
     * Expects a JSON object with gre, gmat and sat objects inside it; ScoreFragment reads
     * str_gmat_total_score and similar keys from them.
     */
    public static void setScores(Context context, String value) {
        saveUserMiniData(context, value, "Scores");
    }

    /**
     * Stored as text, separate from the boolean ValidScoreStatus, so the two can hold different
     * values.
     */
    public static void setvalid_scores(Context context, String value) {
        saveUserMiniData(context, value, "valid_scores");
    }

    public static void setselected_budget(Context context, String value) {
        saveUserMiniData(context, value, "selected_budget");
    }

    public static void setselected_inr_budget(Context context, String value) {
        saveUserMiniData(context, value, "selected_inr_budget");
    }

    public static void setselected_interested_countrys(Context context, String value) {
        saveUserMiniData(context, value, "selected_interested_countrys");
    }

    public static String getstr_coursename(Context context) {
        return getUserMiniData(context, "str_coursename");
    }

    public static String getstr_institutename(Context context) {
        return getUserMiniData(context, "str_institutename");
    }

    /**
     * Returns raw JSON text; an empty string means nothing was stored and will not parse.
     */
    public static String getenglish_exam_leveles(Context context) {
        return getUserMiniData(context, "english_exam_leveles");
    }

    /**
     * An empty result fails JSON parsing in ScoreFragment.
     */
    public static String getScores(Context context) {
        return getUserMiniData(context, "Scores");
    }

    /**
     * Read by StudyPlanFragment for its year field.
     */
    public static String getselectedyear(Context context) {
        return getUserMiniData(context, "selectedyear");
    }
}
