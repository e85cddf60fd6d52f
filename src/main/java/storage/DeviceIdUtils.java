/*
 * Reads the device's Android ID through the application's content resolver.
 */
package storage;

import android.provider.Settings;
import android.util.Log;

import com.elephantmobi.gameshell.MainApplication;

public class DeviceIdUtils {
    private static final String TAG = "DeviceIdUtils";

    /**
     * The device's ANDROID_ID; empty when it is unavailable.
     */
    public static String getDeviceId() {
        // Catches every Exception, so a missing application instance or a settings failure is
        // logged and not thrown.
        try {
            String id = Settings.Secure.getString(
                    MainApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            Log.e(TAG, "getDeviceId: ", e);
            return "";
        }
    }
}
