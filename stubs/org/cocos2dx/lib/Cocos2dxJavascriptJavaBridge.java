package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Cocos engine's script bridge: it evaluates nothing, prints each script it is
 * given and keeps them in received.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> received = new CopyOnWriteArrayList<>();

    public static void evalString(String script) {
        System.out.println("[cocos] evalString: " + script);
        received.add(script);
    }
}
