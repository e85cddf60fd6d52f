/*
 * Turns lifecycle request names from the bridge into local handling: the framework-initialized
 * request dispatches an event of the same name, while game-ready and login-finish only log. Each
 * handled name returns true; others go to BaseContext and yield null.
 */
package events;

import android.util.Log;

import bridge.BaseContext;

import event.EventFactory;

import org.json.JSONObject;

public class EventContext extends BaseContext {
    private static final String TAG = "BridgeEventContext";

    @Override
    public Object handleSendRequest(String name, JSONObject params) {
        switch (name) {
            case EventNames.initializedEvent:
                return this.onFrameworkInitialized(params);

            case EventNames.gameReadyEvent:
                return this.onGameReady(params);

            case EventNames.loginFinishEvent:
                return this.onLoginFinish(params);

            default:
                return super.handleSendRequest(name, params);
        }
    }

    private Object onFrameworkInitialized(JSONObject params) {
        Log.d(TAG, String.format("onFrameworkInitialized: params=>[%s]", params));
        // Only the name reaches the created event; the request's params are not passed on.
        EventFactory.create(EventNames.initializedEvent).dispatch();
        return true;
    }

    private Object onGameReady(JSONObject params) {
        Log.d(TAG, String.format("onGameReady: params=>[%s]", params));
        return true;
    }

    private Object onLoginFinish(JSONObject params) {
        Log.d(TAG, String.format("onLoginFinish: params=>[%s]", params));
        return true;
    }
}
