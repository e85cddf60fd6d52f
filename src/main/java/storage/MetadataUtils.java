/*
 * Reads string values from the application's manifest meta-data, looking the bundle up through the
 * package manager on every call rather than caching it. Any missing link or exception makes the
 * lookup return the caller's default.
 */
package storage;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.elephantmobi.gameshell.MainApplication;

public class MetadataUtils {
    private static final String TAG = "MetadataUtils";

    /**
     * Each null check stops the chain early; metaData itself is null when the manifest declares no
     * meta-data entries.
     */
    private static Bundle getMetadata() {
        try {
            Application context = MainApplication.getInstance();
            if (context == null) {
                return null;
            }
            PackageManager manager = context.getPackageManager();
            if (manager == null) {
                return null;
            }
            ApplicationInfo info = manager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info == null) {
                return null;
            }
            return info.metaData;
        } catch (Exception e) {
            Log.e(TAG, "getMetadata: ", e);
            return null;
        }
    }

    public static String getString(String key, String defaultValue) {
        try {
            Bundle metadata = getMetadata();
            if (metadata == null) {
                return defaultValue;
            }
            // Returns the default when the key is absent or maps to null.
            return metadata.getString(key, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, String.format("getString: key=>[%s], default=>[%s]",
                    key, defaultValue), e);
            return defaultValue;
        }
    }
}
