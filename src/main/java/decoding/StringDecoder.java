package decoding;

import java.nio.charset.StandardCharsets;

/**
 * The code's hidden strings pass through here. They stay hidden: the bytes come back as UTF-8
 * text, undecoded, and the key is not used.
 */
public class StringDecoder {
    public static String decode(byte[] data, String key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
