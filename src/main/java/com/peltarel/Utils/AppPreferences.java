/*
 * Reads the signed-in user's ids from a private preferences file.
 */
package com.peltarel.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's ids, written by the sign-in screen.
 */
public class AppPreferences {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    public static String getID(Context context) {
        // Gives an empty string, not null, when nobody has been stored.
        return preferences(context).getString("user_id", "");
    }

    public static String getAgentID(Context context) {
        // Its key name comes from AppUtils.Key, so both classes share one spelling.
        return preferences(context).getString(AppUtils.Key.KEY_AGENT_ID, "");
    }
}
