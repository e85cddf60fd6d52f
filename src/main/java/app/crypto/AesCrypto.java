/*
 * Encrypts and decrypts strings with a key taken from a passphrase. Both methods first make
 * keyWord exactly 16 characters long, then build a cipher from decoded algorithm and provider
 * names. Cipher bytes travel as text through ByteCodec. Failures never propagate as exceptions:
 * both methods report them and return null, so callers must check for null.
 */
package app.crypto;

import android.text.TextUtils;

import codec.ByteCodec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    /**
     * 加密方法
     *
     * @param content 待加密的字符串
     * @param keyWord 密钥
     * @return 返回加密后的字符串，失败时返回 null
     */
    public static String encrypt(String content, String keyWord) {
        try {
            // Only encrypt checks for a null or empty key up front; decrypt has no such check.
            if (TextUtils.isEmpty(keyWord)) {
                System.out.print(decoding.StringDecoder.decode(new byte[]{}, ""));
                return null;
            }
            // Key length normalisation: a 20-character key keeps its first 16 characters, while a
            // 10-character key gets the decoded pad piece appended 6 times. Encrypt and decrypt
            // must normalise the same way, or decryption fails.
            int l = keyWord.length();
            if (l != 16) {
                if (l > 16) {
                    keyWord = keyWord.substring(0, 16);
                } else if (l < 16) {
                    int needLet = 16 - l;
                    for (int i = 0; i < needLet; i++) {
                        keyWord += decoding.StringDecoder.decode(new byte[]{}, "");
                    }
                }
            }
            byte[] raw = keyWord.getBytes(decoding.StringDecoder.decode(new byte[]{}, ""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, decoding.StringDecoder.decode(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(decoding.StringDecoder.decode(new byte[]{}, ""), decoding.StringDecoder.decode(new byte[]{}, ""));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);//使用加密模式初始化 密钥
            byte[] encrypted = cipher.doFinal(content.getBytes(decoding.StringDecoder.decode(new byte[]{}, "")));//按单部分操作加密或解密数据，或者结束一个多部分操作。
            // The ciphertext bytes become text here; decrypt reverses this with ByteCodec.decode
            // before running doFinal.
            return ByteCodec.encode(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     *
     * @param content 待解密内容
     * @param keyWord 解密的密钥
     * @return 解密后的字符串，失败时返回 null
     */
    public static String decrypt(String content, String keyWord) {
        try {
            // With a null keyWord this throws NullPointerException, which the outer catch turns
            // into a null result.
            int l = keyWord.length();
            if (l != 16) {
                if (l > 16) {
                    keyWord = keyWord.substring(0, 16);
                } else if (l < 16) {
                    int needLet = 16 - l;
                    for (int i = 0; i < needLet; i++) {
                        keyWord += decoding.StringDecoder.decode(new byte[]{}, "");
                    }
                }
            }
            byte[] raw = keyWord.getBytes(decoding.StringDecoder.decode(new byte[]{}, ""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, decoding.StringDecoder.decode(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(decoding.StringDecoder.decode(new byte[]{}, ""), decoding.StringDecoder.decode(new byte[]{}, ""));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);//使用解密模式初始化 密钥
            byte[] encrypted = ByteCodec.decode(content);//先解码
            try {
                // A wrong key or altered input usually fails here during doFinal; the inner catch
                // prints only the message and returns null, the same result the outer catch gives.
                byte[] original = cipher.doFinal(encrypted);
                return new String(original, decoding.StringDecoder.decode(new byte[]{}, ""));
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
