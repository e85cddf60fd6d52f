/*
 * onCreate runs before any activity exists, so everything set up there is ready when the first
 * activity is created; the lifecycle callback then does the work for each activity on the main
 * thread. The serverConnecting flag is read and set only from that callback, and the blocking
 * socket connect runs on a thread of its own.
 */
package com.elephantmobi.gameshell;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.appsflyer.plugin.PluginState;
import com.appsflyer.socket.SocketClient;

import activity.ActivityHolder;
import app.billing.BillingManager;
import app.billing.ServerTimeManager;
import app.events.EventBus;
import app.session.SessionState;
import bridge.NativeBridge;
import device.DeviceContext;
import events.EventContext;
import storage.MetadataUtils;

/**
 * Starts the shell and the SDK: the bridge handlers, the event bus, server time and session state;
 * each created activity becomes the game's, and the first one connects to the game's server.
 */
public class MainApplication extends Application {
    private static MainApplication instance;
    /**
     * Set by the first activity's creation and never cleared.
     */
    private boolean serverConnecting = false;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so AppContext.get and DeviceIdUtils see the application from here on.
        instance = this;
        NativeBridge.register("DeviceContext", new DeviceContext());
        NativeBridge.register("EventContext", new EventContext());
        EventBus.getInstance().init();
        ServerTimeManager.getInstance().init();
        // Subscribes before any activity can start the connection, so no server message arrives
        // unheard.
        SessionState.getInstance().listen();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Stored in PluginState, which EventSenderFactory and EventDispatcher read to pick
                // the engine.
                ActivityHolder.getInstance().setActivity(activity);
                // Senders deliver events only once this is true, as BillingTest checks.
                PluginState.getInstance().started = true;
                BillingManager.getInstance().attachActivity(activity);
                // Called for each created activity; the flag makes every call after the first
                // return at once.
                connectServer();
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void connectServer() {
        if (serverConnecting) {
            return;
        }
        serverConnecting = true;
        final String address = MetadataUtils.getString("serverAddress", "");
        // Socket connect blocks, and Android forbids network calls on the main thread, so it runs
        // on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SocketClient.getInstance().connect(address);
            }
        }).start();
    }
}
