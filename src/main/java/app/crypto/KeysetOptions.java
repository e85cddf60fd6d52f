package app.crypto;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.aead.AesGcmKeyManager;

public class KeysetOptions {
    public enum Scheme {
        PRIMARY
    }

    public enum TemplateType {
        STANDARD;

        public KeyTemplate toTemplate() {
            return AesGcmKeyManager.aes256GcmTemplate();
        }
    }
}
