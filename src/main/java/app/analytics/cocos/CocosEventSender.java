package app.analytics.cocos;

import android.util.Log;

import com.appsflyer.plugin.d_2;
import com.appsflyer.plugin.e_2;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Sends events to the Cocos JavaScript layer on the GL thread.
 */
public class CocosEventSender extends e_2 {
    private final String logTag = decoding.StringDecoder.decode(new byte[]{}, "");

    @Override
    protected void b(String eventName, String eventValues) {
        if (!d_2.mW().akm) {
            Log.e(decoding.StringDecoder.decode(new byte[]{}, ""), decoding.StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        final String finalVal = decoding.StringDecoder.decode(new byte[]{}, "") + eventName + decoding.StringDecoder.decode(new byte[]{}, "") + eventValues + decoding.StringDecoder.decode(new byte[]{}, "");
        if (d_2.mW().hF instanceof Cocos2dxActivity) {
            ((Cocos2dxActivity) d_2.mW().hF).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(finalVal);
                }
            });
        }
    }
}
