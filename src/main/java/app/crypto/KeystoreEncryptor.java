/*
 * Gives the whole process one text encryptor built on a Tink AEAD primitive. The first getInstance
 * registers AEAD support and makes sure the keystore master key exists through
 * KeyStoreSpecs.ensureKey. It then loads, or creates and saves, an AES-256-GCM keyset kept in
 * shared preferences named after the package, protected by that master key. The encrypt and
 * decrypt methods convert text as UTF-8, treat empty associated data as none, and carry ciphertext
 * as text through ByteCodec.
 */
package app.crypto;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.aead.AesGcmKeyManager;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;

import codec.ByteCodec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * Encrypts and decrypts text with a keyset whose master key is kept in the Android Keystore.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class KeystoreEncryptor {

    private static KeystoreEncryptor instance;

    private final Aead cipher;
    private final String packageName;
    private static final String keyPrefix = decoding.StringDecoder.decode(new byte[]{}, "");
    private static final String keySuffix = decoding.StringDecoder.decode(new byte[]{}, "");

    /**
     * Synchronisation ensures that concurrent first calls build only one instance. Later calls
     * ignore their Context. If construction throws, instance stays null and the next call tries
     * again.
     */
    public static synchronized KeystoreEncryptor getInstance(Context context) throws GeneralSecurityException, IOException {

        if (instance == null) {
            instance = new KeystoreEncryptor(context);
        }

        return instance;

    }

    private KeystoreEncryptor(Context applicationContext) throws GeneralSecurityException, IOException {

        // Registration must happen before getPrimitive below, or the Aead primitive for the keyset
        // cannot be resolved.
        AeadConfig.register();

        packageName = applicationContext.getPackageName();

        String keyAlias = KeyStoreSpecs.ensureKey(KeyStoreSpecs.KEY_SPEC);

        // The keyset manager reads the keyset from the named shared preferences if it is there;
        // otherwise it generates one from the AES-256-GCM template and writes it back wrapped by
        // the keystore key at the master key URI.
        cipher = new AndroidKeysetManager.Builder()
                .withKeyTemplate(AesGcmKeyManager.aes256GcmTemplate()).withSharedPref(applicationContext, decoding.StringDecoder.decode(new byte[]{}, "") + applicationContext.getPackageName(), decoding.StringDecoder.decode(new byte[]{}, "") + applicationContext.getPackageName())
                .withMasterKeyUri(decoding.StringDecoder.decode(new byte[]{}, "") + keyAlias).build().getKeysetHandle()
                .getPrimitive(Aead.class);
    }

    /**
     * Encrypts the specified plaintext and returns the encoded ciphertext.
     *
     * @param plainTextString The cleartext message to encrypt
     * @param associatedDataString Authenticated but not encrypted data; ignored when empty.
     * @throws GeneralSecurityException if encryption fails
     */
    public String encryptText(String plainTextString, String associatedDataString) throws GeneralSecurityException {

        final byte[] bytes = plainTextString.getBytes(StandardCharsets.UTF_8);

        // A null or empty string both become null, meaning no associated data; decryptText maps
        // them the same way, so the two forms are interchangeable between the calls.
        byte[] associatedData = !TextUtils.isEmpty(associatedDataString)
                ? associatedDataString.getBytes(StandardCharsets.UTF_8)
                : null;

        return ByteCodec.encode(cipher.encrypt(bytes, associatedData));
    }


    /**
     * Reverses encryptText. Decryption throws GeneralSecurityException when the ciphertext was
     * altered or the associated data differs from the data used to encrypt.
     */
    public String decryptText(String cipherText, String associatedDataString) throws GeneralSecurityException {

        // The decode must accept the text produced by ByteCodec.encode in encryptText, or the
        // bytes passed to decrypt will not match.
        byte[] cipherBytes = ByteCodec.decode(cipherText, Base64.DEFAULT);

        byte[] assocData = !TextUtils.isEmpty(associatedDataString)
                ? associatedDataString.getBytes(StandardCharsets.UTF_8)
                : null;

        ByteBuffer bb = ByteBuffer.wrap(cipher.decrypt(cipherBytes, assocData));

        // Decoding as UTF-8 mirrors the getBytes(UTF_8) call in encryptText, so the text returned
        // matches the text that was encrypted.
        return StandardCharsets.UTF_8.decode(bb).toString();

    }
}
