package com.appsflyer.socket;

import android.util.Log;

import com.appsflyer.GameSdk;

/**
 * The one connection to the game's server; requests go out as JSON lines.
 */
public class SocketClient {
    private static final String TAG = "SocketClient";
    private static SocketClient instance;
    private final SocketConnection connection = new SocketConnection();

    public static synchronized SocketClient getInstance() {
        if (instance == null) {
            instance = new SocketClient();
        }
        return instance;
    }

    /**
     * Whether the request was sent; false when not connected.
     */
    public boolean send(event.Event<?> request) {
        return connection.send(GameSdk.getGson().toJson(request));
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
