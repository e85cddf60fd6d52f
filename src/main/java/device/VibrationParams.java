/*
 * Turns the "effect" object of a vibration request into an Android VibrationEffect or a plain
 * duration. parseParams must succeed first, because the other methods read the stored effect; they
 * then turn JSON errors into null, 0 or the default amplitude.
 */
package device;

import android.os.Build;
import android.os.VibrationEffect;
import android.util.Log;

import org.json.JSONObject;

public class VibrationParams {
    private static final String TAG = "VibratorEffectParams";

    enum EffectType {Unknown, OneShot}

    private JSONObject effect;

    public VibrationEffect getEffect() {
        try {
            // valueOf needs the exact enum name, so "OneShot" works while "oneshot" or a missing
            // type throws and ends in the catch with null; "Unknown" parses but also yields null.
            EffectType type = EffectType.valueOf(this.effect.getString("type"));
            if (type == EffectType.OneShot) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Log.w(TAG, String.format(
                            "getEffect: effect is NOT available in SDK_INT=%d",
                            Build.VERSION.SDK_INT));
                    return null;
                }
                int duration = this.getDuration();
                if (duration <= 0) {
                    Log.w(TAG, String.format("getEffect: invalid duration value => %d",
                            duration));
                    return null;
                }
                return VibrationEffect.createOneShot(duration, this.getAmplitude());
            }
        } catch (Exception e) {
            Log.d(TAG, String.format("getEffect: params=>%s",
                    this.effect.toString()), e);
        }
        return null;
    }

    /**
     * Zero when "duration" is missing or not numeric, which both callers reject as invalid.
     */
    public int getDuration() {
        try {
            return this.effect.getInt("duration");
        } catch (Exception e) {
            Log.e(TAG, "getDuration: ", e);
        }
        return 0;
    }

    /**
     * For example 300 becomes 255 and -5 becomes 0; a missing or non-numeric value throws and
     * lands in the catch.
     */
    private int getAmplitude() {
        try {
            // Clamp the amplitude into the range 0..255
            return Math.max(0, Math.min(255, this.effect.getInt("amplitude")));
        } catch (Exception e) {
            Log.e(TAG, String.format("getAmplitude: params=>[%s]",
                    this.effect.toString()), e);
        }
        // A missing amplitude uses the device default.
        return VibrationEffect.DEFAULT_AMPLITUDE;
    }

    /**
     * False when params is null, lacks "effect", or holds a non-object there; in that case the
     * stored effect is left unchanged.
     */
    public boolean parseParams(JSONObject params) {
        try {
            if (params != null && params.has("effect")) {
                this.effect = params.getJSONObject("effect");
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, String.format("parseParams: params=>%s", params), e);
        }
        return false;
    }
}
