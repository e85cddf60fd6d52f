/*
 * Converts between bytes and Base64 text through android.util.Base64.
 */
package codec;

import android.util.Base64;

/**
 * Base64 text for bytes; the flags are android.util.Base64's.
 */
public class ByteCodec {
    /**
     * NO_WRAP leaves out line breaks, so the result is one line.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return decode(text, Base64.DEFAULT);
    }

    /**
     * Bad input throws IllegalArgumentException from android.util.Base64.
     */
    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
