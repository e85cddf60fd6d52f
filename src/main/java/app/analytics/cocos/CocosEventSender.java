/*
 * Forwards plugin events into the Cocos JavaScript runtime. sendEvent drops an event with an error
 * log while PluginState is not started. Otherwise it builds one script string by placing the event
 * name and values between decoded text pieces, then queues that script to run on the GL thread of
 * the current activity.
 */
package app.analytics.cocos;

import android.util.Log;

import com.appsflyer.plugin.EventSender;
import com.appsflyer.plugin.PluginState;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Sends events to the Cocos JavaScript layer on the GL thread.
 */
public class CocosEventSender extends EventSender {
    private final String logTag = decoding.StringDecoder.decode(new byte[]{}, "");

    @Override
    protected void sendEvent(String eventName, String eventValues) {
        if (!PluginState.getInstance().started) {
            Log.e(decoding.StringDecoder.decode(new byte[]{}, ""), decoding.StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // The script text is fixed here, before it is queued, and the Runnable captures it; this
        // is why the local variable is final.
        final String finalVal = decoding.StringDecoder.decode(new byte[]{}, "") + eventName + decoding.StringDecoder.decode(new byte[]{}, "") + eventValues + decoding.StringDecoder.decode(new byte[]{}, "");
        // If the stored activity is null or is not a Cocos2dxActivity, the check fails and the
        // event is dropped without any log.
        if (PluginState.getInstance().activity instanceof Cocos2dxActivity) {
            ((Cocos2dxActivity) PluginState.getInstance().activity).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // This runs later on the GL thread that runOnGLThread queued it to, not on the
                    // caller's thread, so sendEvent returns before the script is evaluated.
                    Cocos2dxJavascriptJavaBridge.evalString(finalVal);
                }
            });
        }
    }
}
