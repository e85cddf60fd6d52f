package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bridge.NativeBridge;
import gameserver.GameServer;
import storage.MetadataUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Cocos engine's host program: it runs the app in Robolectric as Android would
 * (the stand-in game server on the manifest's port, unless one runs there already, MainApplication,
 * the launcher activity), keeps the main looper running in step with the clock, and acts as the
 * game's script: each line on standard input, "handler request {params JSON}", goes to the bridge
 * entry and its answer is printed. It ends at the end of its input.
 */
@RunWith(RobolectricTestRunner.class)
public class Cocos2dxHost {
    private static final String endOfInput = "\u0000";

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Cocos2dxHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String address = MetadataUtils.getString("serverAddress", "");
        GameServer server = null;
        try {
            server = GameServer.start(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        } catch (BindException e) {
            System.out.println("using the game server already running on " + address);
        }
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        lines.add(line);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lines.add(endOfInput);
            }
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("ready: type <handler> <request> <params JSON>, e.g. DeviceContext getDeviceName {}");
        while (true) {
            String line = lines.poll(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (endOfInput.equals(line)) {
                break;
            }
            if (line == null || line.trim().isEmpty()) {
                continue;
            }
            String[] parts = line.trim().split("\\s+", 3);
            String answer = NativeBridge.send(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "{}");
            System.out.println("=> " + answer);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (server != null) {
            server.close();
        }
    }
}
