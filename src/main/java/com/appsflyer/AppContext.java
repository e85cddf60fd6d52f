/*
 * Application context from MainApplication's instance; null before its onCreate runs.
 */
package com.appsflyer;

import android.content.Context;

import com.elephantmobi.gameshell.MainApplication;

public class AppContext {
    public static Context get() {
        return MainApplication.getInstance();
    }
}
