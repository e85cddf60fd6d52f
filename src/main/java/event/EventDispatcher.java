package event;

import android.app.Activity;
import android.util.Log;

import activity.ActivityHolder;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Hands native events to the game's script: one cc.game.emit call with the event's name and its
 * params as JSON, evaluated on the Cocos GL thread.
 */
public class EventDispatcher {
    private static final String TAG = "EventDispatcher";

    public static void dispatch(Event event) {
        Activity activity = ActivityHolder.getInstance().getActivity();
        if (!(activity instanceof Cocos2dxActivity)) {
            Log.e(TAG, String.format("dispatch: no Cocos activity, dropped event=>[%s]", event));
            return;
        }
        final String script = String.format("cc.game.emit(%s, %s);",
                JSONObject.quote(event.getName()), new JSONObject(event.getParams()));
        ((Cocos2dxActivity) activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
