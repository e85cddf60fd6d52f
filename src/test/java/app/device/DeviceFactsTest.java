/*
 * Checks device and app facts under Robolectric: white space cleanup of build strings, a stable
 * 36-character utdid, results that follow the active network from the shadow connectivity manager,
 * package info, and AppUtils.getDecryptedString with nothing stored and with a stored value.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appsflyer.AppContext;
import storage.CacheStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {

    @Test
    public void deviceInfo() {
        // '  Acme \t Mobile ' trims to 'Acme Mobile' and 'X\n 1' to 'X 1': each run of white space
        // becomes one space.
        ShadowBuild.setManufacturer("  Acme \t Mobile ");
        ShadowBuild.setModel("X\n 1");
        assertEquals("Acme Mobile", DeviceInfo.getManufacturer());
        assertEquals("X 1", DeviceInfo.getModel());
        String utdid = DeviceInfo.getUtdid();
        // 36 characters, and the same value comes back on a second call.
        assertEquals(36, utdid.length());
        assertEquals(utdid, DeviceInfo.getUtdid());
        Context context = AppContext.get();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true);
        // newInstance takes no type name, so mTypeName is set directly for getTypeName to return.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // getDeviceId follows the active network here: its type name while one is set, empty text
        // once it is cleared.
        assertEquals("WIFI", DeviceInfo.getDeviceId(context));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("", DeviceInfo.getDeviceId(context));
        // The connectivity service's name is hidden, so no manager is found
        assertEquals(-1, DeviceInfo.getNetworkType(context));
    }

    @Test
    public void appInfo() {
        Context context = AppContext.get();
        // Expects the test build's version 1.0, code 1 and the shell's package name.
        assertEquals("1.0", AppInfo.getVersionName(context));
        assertEquals(1, AppInfo.getVersionCode(context));
        assertEquals("com.elephantmobi.gameshell", AppInfo.getPackageName(context));
        // The language follows the JVM's default locale.
        assertEquals(Locale.getDefault().getLanguage(), AppInfo.getLanguage());
    }

    @Test
    public void decryptedStringFallsBackToDefault() {
        Context context = AppContext.get();
        // Nothing is stored under secret yet, so the default comes back without any decryption.
        assertEquals("none", AppUtils.getDecryptedString(context, "secret", "none"));
        // A stored value makes the next call go on to the keystore.
        CacheStorage.getInstance().setString("secret", "bm50JBMad0T5a0Z8");
        // The keystore key's alias is hidden, so decryption stops where KeyStoreSpecs makes its spec
        assertThrows(Error.class, () -> AppUtils.getDecryptedString(context, "secret", "none"));
    }
}
