/*
 * Debug logging through android.util.Log under the caller's tag.
 */
package com.appsflyer;

import android.util.Log;

public class LogTools {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
