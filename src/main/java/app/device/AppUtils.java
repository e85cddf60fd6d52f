package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.crypto.KeystoreEncryptor;
import storage.CacheStorage;

public class AppUtils {

    // Trimmed, with each run of white space one space.
    public static String normalizeSpaces(String text) {
        return text.trim().replaceAll("\\s+", " ");
    }

    // The active network's type name, such as WIFI; empty when there is none.
    public static String getNetworkType(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    // The value stored under key, decrypted; the default when it is missing or fails to decrypt.
    public static String getDecryptedString(Context context, String key, String defaultValue) {
        String cipherText = CacheStorage.getInstance().getString(key, null);
        if (cipherText == null) {
            return defaultValue;
        }
        try {
            return KeystoreEncryptor.getInstance(context).decryptText(cipherText, null);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static String readFile(Context context, String name, boolean internal) throws IOException {
        return new String(Files.readAllBytes(file(context, name, internal).toPath()), StandardCharsets.UTF_8);
    }

    public static void writeFile(Context context, String name, String text, boolean internal) throws IOException {
        Files.write(file(context, name, internal).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static File file(Context context, String name, boolean internal) {
        return new File(internal ? context.getFilesDir() : context.getExternalFilesDir(null), name);
    }
}
