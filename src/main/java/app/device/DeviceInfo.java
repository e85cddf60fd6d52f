/*
 * Static probes that gather device, network and app identity data from system services, Build
 * fields, secure settings and the package manager. Some take a Context, while others fetch one
 * through AppContext.get(). Formatting and stored-value lookups go to AppUtils. Root detection
 * escalates from a cheap build-tag check to file checks and finally to spawning a process through
 * runCommand. Most lookups turn failures into fixed fallback values rather than throwing.
 */
package app.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.appsflyer.AppContext;
import com.ut.device.UTDevice;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import strings.StringDecoder;

public class DeviceInfo {

    /**
     * A null or empty settings value and any exception both give decoded fallback strings instead
     * of null.
     */
    public static String getSecureAndroidId(Context context) {
        String androidId;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(androidId)) {
                return StringDecoder.decode(new byte[]{}, "");
            }
        } catch (Exception e) {
            androidId = StringDecoder.decode(new byte[]{}, "");
        }
        return androidId;
    }

    public static String getManufacturer() {
        return AppUtils.normalizeSpaces(Build.MANUFACTURER);
    }

    public static String getModel() {
        return AppUtils.normalizeSpaces(Build.MODEL);
    }

    public static String getDeviceId(Context context){
        return AppUtils.getNetworkType(context);
    }

    /**
     * The result is the ConnectivityManager type constant of the active network. It is -1 when the
     * service or the active network info is missing.
     */
    public static int getNetworkType(Context context) {
        int result;
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(StringDecoder.decode(new byte[]{}, ""));

        if (cm == null) {
            result = -1;
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                result = -1;
            } else {
                result = info.getType();
            }
        }
        return result;
    }

    /**
     * The checks run in a fixed order and the first positive one ends the search. The order is:
     * the build tags contain a decoded marker, then any of the ten decoded paths exists, then a
     * two-part command prints at least one line.
     */
    public static boolean isRooted() {

        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains(StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }

        String[] paths = {
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")};

        // An exception while checking files is printed and does not stop the method, so the
        // command check still runs.
        try {
            for (String path : paths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<String> output = runCommand(new String[]{StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")});

        // A null result means the command could not be started. Any output line at all counts as
        // positive.
        if (output != null && output.size() > 0) {
            return true;
        }

        return false;
    }

    // Runs the command and collects its standard output lines; null if it cannot be started.
    private static ArrayList<String> runCommand(String[] commandArr) {

        ArrayList<String> output = new ArrayList<>();
        Process process;
        try {
            process = Runtime.getRuntime().exec(commandArr);

        } catch (Exception e) {
            return null;
        }
        // The process's input stream is wrapped only so it can be closed together with the output
        // reader in the finally block.
        BufferedWriter os = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));

        BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        try {

            // readLine blocks until the process writes a line or closes its standard output.
            // Errors while reading keep the lines collected so far.
            while ((line = r.readLine()) != null) {
                output.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                os.close();
                r.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The process is destroyed after its streams are closed, whether or not reading
            // succeeded.
            process.destroy();
        }


        return output;
    }

    /**
     * The active network must exist and be available. Then on Lollipop and later any non-VPN
     * network in CONNECTED state counts. Earlier releases accept any connected entry from
     * getAllNetworkInfo.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));

        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        if (!info.isAvailable()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = cm.getAllNetworks();
            for (Network currentNetwork : networks) {
                NetworkInfo networkInfo = cm.getNetworkInfo(currentNetwork);
                // VPN networks are skipped, so a VPN alone does not make this return true.
                if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN &&
                        networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }

        } else {
            NetworkInfo[] allNetworks = cm.getAllNetworkInfo();
            if (allNetworks == null) {
                return false;
            }
            for (NetworkInfo ni : allNetworks) {

                if (ni.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager winMgr = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        // getRealMetrics reports the full display size, including areas that system bars may
        // cover.
        winMgr.getDefaultDisplay().getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Width and height are joined by a decoded separator. For example, 1080 and 2340 become
        // 1080, the separator, then 2340.
        return width + StringDecoder.decode(new byte[]{}, "") + height;
    }

    public static String getSettingsSecureId() {
        String androidId;
        try {
            // This has the same lookup and fallbacks as getSecureAndroidId, but the Context comes
            // from AppContext.get().
            androidId = Settings.Secure.getString(AppContext.get()
                    .getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(androidId)) {
                return StringDecoder.decode(new byte[]{}, "");
            }
        } catch (Exception e) {
            androidId = StringDecoder.decode(new byte[]{}, "");
        }
        return androidId;
    }

    public static String getPersistentId() {
        // The stored value is read through AppUtils.getDecryptedString with a decoded key and an
        // empty third argument.
        return AppUtils.getDecryptedString(AppContext.get(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(AppContext.get());
    }

    // Base64 digest of the app's first signing certificate; empty in debuggable builds.
    public static String getSigningCertHash() {

        // Debuggable builds return an empty string before any package or certificate work.
        if (AppInfo.isDebug(AppContext.get())) {
            return "";
        }

        try {
            Context context = AppContext.get();
            if (context == null) {
                return "";
            }

            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_SIGNATURES;

            PackageInfo packageInfo = null;
            try {
                // If the lookup fails, packageInfo stays null. Reading its signatures then throws,
                // and the outer catch returns an empty string.
                packageInfo = packageManager.getPackageInfo(packageName, flags);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            Signature[] signatures = packageInfo.signatures;
            // Only the first signature is used, even if the package reports several.
            byte[] cert = signatures[0].toByteArray();

            InputStream input = new ByteArrayInputStream(cert);

            CertificateFactory cf = null;
            try {
                // A failed factory or certificate parse is printed and leaves a null. The next use
                // of that null throws into the outer catch, which returns an empty string.
                cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            X509Certificate c = null;
            try {
                c = (X509Certificate) cf.generateCertificate(input);
            } catch (CertificateException e) {
                e.printStackTrace();
            }

            try {
                MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
                // The digest covers the whole encoded certificate, and NO_WRAP keeps the Base64
                // text on one line.
                byte[] publicKey = md.digest(c.getEncoded());
                return Base64.encodeToString(publicKey, Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            return "";
        }

        // This is reached only when the digest lookup or the certificate encoding throws one of
        // the checked exceptions caught above. In that case the method returns null rather than an
        // empty string.
        return null;
    }
}
