/*
 * Describes and provisions a 256-bit key held by a keystore provider. KEY_SPEC is built once, at
 * class load, from a decoded alias, with encrypt and decrypt purposes and decoded block mode and
 * padding. ensureKey validates a spec, checks whether the provider's store already has its alias,
 * and generates a key only when the alias is absent. It returns the alias for callers to refer to
 * the key.
 */
package app.crypto;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

@RequiresApi(api = Build.VERSION_CODES.M)
public final class KeyStoreSpecs {

    /**
     * The same provider name is used for KeyStore lookup and for KeyGenerator, so the generated
     * key lands in the store that keyExists searches.
     */
    private static String keystoreProvider = decoding.StringDecoder.decode(new byte[]{}, "");
    static final String cipherName = decoding.StringDecoder.decode(new byte[]{}, "");

    /**
     * buildSpec sets this size and validateSpec requires it, so the two stay in step. A key
     * already stored under the alias keeps whatever size it was created with.
     */
    private static final int KEY_SIZE = 256;
    static String keyAlias = decoding.StringDecoder.decode(new byte[]{}, "");

    /**
     * This is built during class initialisation; a spec the builder rejects would make the class
     * fail to load.
     */
    @NonNull
    public static final KeyGenParameterSpec KEY_SPEC = buildSpec(decoding.StringDecoder.decode(new byte[]{}, ""));

    @NonNull
    private static KeyGenParameterSpec buildSpec(@NonNull final String alias) {
        KeyGenParameterSpec.Builder paramsBuilder = new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(decoding.StringDecoder.decode(new byte[]{}, ""))
                .setEncryptionPaddings(decoding.StringDecoder.decode(new byte[]{}, ""))
                .setKeySize(KEY_SIZE);

        return paramsBuilder.build();
    }

    @NonNull
    private static KeyGenParameterSpec defaultSpec() {
        return buildSpec(keyAlias);
    }

    /**
     * Checks whether a key with the spec's alias exists in the keystore; if not, a new key
     * is generated from the spec.
     *
     * @return The keystore alias of the key.
     */
    @NonNull
    public static String ensureKey(@NonNull final KeyGenParameterSpec keyGenParams) throws GeneralSecurityException, IOException {

        validateSpec(keyGenParams);

        // This local variable shadows the static keyAlias field; the alias always comes from the
        // spec passed in.
        final String keyAlias = keyGenParams.getKeystoreAlias();

        // An existing key is reused as is, even if it was created with other parameters, so
        // repeated calls generate nothing new.
        if (!keyExists(keyAlias)) {
            generateKey(keyGenParams);
        }

        return keyAlias;
    }

    /**
     * Perform sanity checks on the key parameters; an IllegalArgumentException is thrown when
     * they do not match the expected values.
     */
    private static void validateSpec(KeyGenParameterSpec keyGenParams) {
        if (keyGenParams.getKeySize() != KEY_SIZE) {
            throw new IllegalArgumentException(decoding.StringDecoder.decode(new byte[]{}, "") + keyGenParams.getKeySize() + decoding.StringDecoder.decode(new byte[]{}, ""));
        }
        if (keyGenParams.getBlockModes().equals(new String[]{decoding.StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException(decoding.StringDecoder.decode(new byte[]{}, "") + Arrays.toString(keyGenParams.getBlockModes()));
        }
        // This is an exact comparison of the bitmask, so a spec that adds any further purpose flag
        // is rejected too.
        if (keyGenParams.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
            throw new IllegalArgumentException(decoding.StringDecoder.decode(new byte[]{}, "") + keyGenParams.getPurposes());
        }
        if (keyGenParams.getEncryptionPaddings().equals(new String[]{decoding.StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException(decoding.StringDecoder.decode(new byte[]{}, "") + Arrays.toString(keyGenParams.getEncryptionPaddings()));
        }
    }

    private static void generateKey(@NonNull final KeyGenParameterSpec keyGenParams) throws GeneralSecurityException {

        KeyGenerator keyGenerator = KeyGenerator.getInstance(decoding.StringDecoder.decode(new byte[]{}, ""), keystoreProvider);

        keyGenerator.init(keyGenParams);

        // The returned key is discarded because the provider stores it under the spec's alias;
        // later access goes through that alias.
        keyGenerator.generateKey();

    }

    private static boolean keyExists(@NonNull final String keyAlias) throws GeneralSecurityException, IOException {

        KeyStore keyStore = KeyStore.getInstance(keystoreProvider);

        // A KeyStore must be loaded before containsAlias, or it throws KeyStoreException; this
        // provider needs no input stream, so null is passed.
        keyStore.load(null);

        return keyStore.containsAlias(keyAlias);

    }
}
