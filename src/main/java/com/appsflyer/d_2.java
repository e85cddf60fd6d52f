package com.appsflyer;

import android.content.Context;

import com.elephantmobi.gameshell.MainApplication;

public class d_2 {
    public static Context a() {
        return MainApplication.getInstance();
    }
}
