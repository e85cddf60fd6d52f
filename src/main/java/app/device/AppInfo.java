/*
 * Static helpers that read metadata about the running app and platform from a Context or Build.
 * The metadata covered is the installed APK's archive comment, the OS release, the default locale
 * language, the version name and code, and the package name. The version getters both go through
 * getPackageInfo, which returns null when the package lookup fails. getPackageName returns a
 * decoded constant instead of the real package name when isDebug reports a debuggable build.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

import strings.StringDecoder;

public class AppInfo {

    // Reads the comment stored in the installed APK's zip archive.
    public static String apkComment(Context context) {
        // This value is returned when the SDK check fails or when opening or reading the archive
        // throws.
        String comment = StringDecoder.decode(new byte[]{}, "");
        File file = new File(context.getPackageCodePath());
        ZipFile zipFile;
        // The archive is opened only on KitKat and later; older releases return the default above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                zipFile = new ZipFile(file);
                comment = zipFile.getComment();
                zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return comment;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        int version;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On P and later the long version code is passed through its decimal text to get an
            // int.
            version = Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
        } else {
            version = getPackageInfo(context).versionCode;
        }

        return version;
    }

    public static String getPackageName(Context context) {
        // Debuggable builds short-circuit here, so the real package name is never read for them.
        if (isDebug(context)) {
            return StringDecoder.decode(new byte[]{}, "");
        }
        return context.getPackageName();
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        PackageManager pm = context.getPackageManager();
        try {
            // Flags of 0 request no extra package data. A NameNotFoundException is printed and
            // leaves pi null, which is then returned.
            pi = pm.getPackageInfo(context.getPackageName(),  0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static boolean isDebug(Context context) {
        // This is true only when the FLAG_DEBUGGABLE bit is set in the application's flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

}
