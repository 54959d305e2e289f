/*
 * Holds the server endpoint strings, a connectivity check, a short toast helper, and shared
 * preference key names.
 */
package com.peltarel.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class AppUtils {

    /** The server's address; a run may point these at another server. */
    public static String BASE_URL = "http://localhost:8080/";
    /**
     * This string is joined once when the class is initialised, so assigning BASE_URL later does
     * not change it; it must be reassigned too.
     */
    public static String getMiniprofile = BASE_URL + "getMiniprofile";

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network, as when no connection exists, gives false rather than throwing.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Key names shared with AppPreferences.
     */
    public static class Key {
        public static final String KEY_AGENT_ID = "agent_id";
    }
}
