/*
 * Answers device-information requests from the bridge by name, drawing on storage helpers, Build,
 * the package manager and a VibrationHelper. Results are Strings or Booleans; names not in the
 * switch fall to BaseContext, which logs them and returns null.
 */
package device;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import bridge.BaseContext;

import storage.DeviceIdUtils;
import storage.LaunchStats;
import storage.MetadataUtils;
import storage.UserUtils;

import com.elephantmobi.gameshell.MainApplication;

import org.json.JSONObject;

public class DeviceContext extends BaseContext {
    private static final String TAG = "AndroidContext";

    private final VibrationHelper vibrator = new VibrationHelper();

    @Override
    public Object handleSendRequest(String name, JSONObject params) {
        // Matching is exact and case-sensitive; params is read only by the vibration case.
        switch (name) {
            case "getDeviceId":
                return this.getDeviceId();

            case "getAgentId":
                return this.getAgentId();

            case "getChannel":
                return this.getChannel();

            case "getDeviceName":
                return this.getDeviceName();

            case "getVersion":
                return this.getVersion();

            case "isInstallNew":
                return this.isInstallNew();

            // Always false, without consulting any setting.
            case "canLog":
                return false;

            // Bumps the stored counter; the empty string is only an acknowledgement, not the new
            // count.
            case "increaseClientLaunchCount":
                return this.incrementLaunchCount();

            case "vibrateRequest":
                return this.vibrator.vibrate(params);

            default:
                return super.handleSendRequest(name, params);
        }
    }

    private String incrementLaunchCount() {
        LaunchStats.incrementLaunchCount();
        return "";
    }

    private String getDeviceId() {
        return DeviceIdUtils.getDeviceId();
    }

    private String getAgentId() {
        return UserUtils.getAgentId();
    }

    /**
     * A missing key and a missing meta-data bundle both give an empty string.
     */
    private String getChannel() {
        return MetadataUtils.getString("channel", "");
    }

    private String getDeviceName() {
        // Brand and model joined by one space, e.g. brand "Acme" and model "X1" give "Acme X1".
        return String.format("%s %s", Build.BRAND, Build.MODEL);
    }

    private String getVersion() {
        try {
            Application context = MainApplication.getInstance();
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            if (info == null) {
                return "";
            }
            // Produces JSON text such as {"versionName":"1.2","versionCode":12}; any exception,
            // including a failed package lookup, gives an empty string instead.
            JSONObject version = new JSONObject();
            version.put("versionName", info.versionName);
            version.put("versionCode", info.versionCode);
            return version.toString();
        } catch (Exception e) {
            Log.e(TAG, "getVersion: ", e);
            return "";
        }
    }

    /**
     * True only when the stored launch count is exactly 1, that is after one
     * increaseClientLaunchCount call.
     */
    private Boolean isInstallNew() {
        return LaunchStats.isFirstLaunch();
    }
}
