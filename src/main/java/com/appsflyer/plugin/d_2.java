package com.appsflyer.plugin;

import android.app.Activity;

/**
 * The plugin's state: whether it has started, and the game's activity.
 */
public class d_2 {
    private static final d_2 instance = new d_2();
    public boolean akm;
    public Activity hF;

    public static d_2 mW() {
        return instance;
    }
}
