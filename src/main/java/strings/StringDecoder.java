package strings;

/**
 * The same as decoding.StringDecoder: the bytes as UTF-8 text, undecoded; the key is not used.
 */
public class StringDecoder {
    public static String decode(byte[] data, String key) {
        return decoding.StringDecoder.decode(data, key);
    }
}
