package com.appsflyer.plugin;

import android.app.Activity;

/**
 * The plugin's state: whether it has started, and the game's activity.
 */
public class PluginState {
    private static final PluginState instance = new PluginState();
    public boolean started;
    public Activity activity;

    public static PluginState getInstance() {
        return instance;
    }
}
