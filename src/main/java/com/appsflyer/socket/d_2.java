package com.appsflyer.socket;

import android.util.Log;

import com.appsflyer.GameSdk;

/**
 * The one connection to the game's server; requests go out as JSON lines.
 */
public class d_2 {
    private static final String TAG = "d_2";
    private static d_2 instance;
    private final a_2 connection = new a_2();

    public static synchronized d_2 nn() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /**
     * Whether the request was sent; false when not connected.
     */
    public boolean a(event.Event<?> request) {
        return connection.a(GameSdk.getGson().bJ(request));
    }

    /**
     * Connects to "host:port"; a failure is logged. Blocks, so it is called off the main thread.
     */
    public void connect(String address) {
        try {
            int colon = address.lastIndexOf(':');
            connection.connect(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        } catch (Exception e) {
            Log.e(TAG, String.format("connect: address=>[%s]", address), e);
        }
    }
}
