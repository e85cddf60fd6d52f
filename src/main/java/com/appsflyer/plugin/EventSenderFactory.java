package com.appsflyer.plugin;

import app.analytics.cocos.CocosEventSender;
import app.analytics.unity.UnityEventSender;

import org.cocos2dx.lib.Cocos2dxActivity;

public class EventSenderFactory {
    /**
     * The sender for the running engine: Cocos when the game's activity is a Cocos one, else Unity.
     */
    public static EventSender create() {
        if (PluginState.getInstance().activity instanceof Cocos2dxActivity) {
            return new CocosEventSender();
        }
        return new UnityEventSender();
    }
}
