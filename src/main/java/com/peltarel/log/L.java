/*
 * Writes error messages to the Android log under one fixed tag.
 */
package com.peltarel.log;

import android.util.Log;

public class L {

    private static final String TAG = "Peltarel";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
