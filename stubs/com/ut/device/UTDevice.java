package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the device-id SDK: an id made at random once, kept in the app's private
 * preferences, and the same on every later call.
 */
public class UTDevice {
    private static final String prefsName = "utdid";
    private static final String idKey = "utdid";

    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String id = prefs.getString(idKey, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(idKey, id).apply();
        }
        return id;
    }
}
