package com.appsflyer.plugin;

import app.analytics.cocos.CocosEventSender;
import app.analytics.unity.UnityEventSender;

import org.cocos2dx.lib.Cocos2dxActivity;

public class c_2 {
    /**
     * The sender for the running engine: Cocos when the game's activity is a Cocos one, else Unity.
     */
    public static e_2 mU() {
        if (d_2.mW().hF instanceof Cocos2dxActivity) {
            return new CocosEventSender();
        }
        return new UnityEventSender();
    }
}
