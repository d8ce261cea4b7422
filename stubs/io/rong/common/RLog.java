/*
 * Stand-in for the IM SDK's log helper (not served): writes to Android's log.
 */
package io.rong.common;

import android.util.Log;

public class RLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
