/*
 * Runs a vibration request from the bridge: it finds the current activity's vibrator, parses the
 * JSON params, then vibrates with an effect object on API 26+ or a plain duration otherwise.
 * Returns true once a vibration starts and false when any step fails.
 */
package device;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import activity.ActivityHolder;

import org.json.JSONObject;

public class VibrationHelper {
    private static final String TAG = "VibrateHelper";

    public Boolean vibrate(JSONObject params) {
        Vibrator vibrator = this.getVibrator();
        if (vibrator == null) {
            return false;
        }
        VibrationParams vibrationParams = new VibrationParams();
        if (!vibrationParams.parseParams(params)) {
            return false;
        }
        // An effect is tried first; if it comes back null, control falls through to the duration
        // path, so type "Unknown" with duration 200 still vibrates for 200 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect effect = vibrationParams.getEffect();
            if (effect != null) {
                vibrator.vibrate(effect);
                return true;
            }
        }
        int duration = vibrationParams.getDuration();
        if (duration <= 0) {
            Log.w(TAG, String.format("vibrate: invalid duration value => %d", duration));
            return false;
        }
        vibrator.vibrate(duration);
        return true;
    }

    /**
     * Null when there is no current activity, no vibrator service or no vibration hardware, which
     * vibrate reports as false.
     */
    private Vibrator getVibrator() {
        Activity activity = ActivityHolder.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return null;
        }
        if (!vibrator.hasVibrator()) {
            return null;
        }
        return vibrator;
    }
}
