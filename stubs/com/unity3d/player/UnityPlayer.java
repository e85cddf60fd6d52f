package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Unity engine's player: it prints each message it is sent and keeps them in
 * received as "target method message".
 */
public class UnityPlayer {
    public static final List<String> received = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String target, String method, String message) {
        String line = target + " " + method + " " + message;
        System.out.println("[unity] UnitySendMessage: " + line);
        received.add(line);
    }
}
