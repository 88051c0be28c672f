package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Password-based encryption of values kept on the device (stored forum passwords, the account id
 * sent with purchases), Base64 text in and out. init prepares the shared key once.
 */
public final class PbeCipher {

    private static final String ALGORITHM = "PBEWithMD5AndDES";
    private static final byte[] SALT = {0x4d, 0x65, 0x6c, 0x76, 0x6f, 0x64, 0x65, 0x78};
    private static final int ITERATIONS = 20;
    private static SecretKey key;

    public void init() {
        synchronized (PbeCipher.class) {
            if (key != null) {
                return;
            }
            try {
                PBEKeySpec spec = new PBEKeySpec("com.melvodex.volvocarsclub".toCharArray());
                key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec);
            } catch (Exception e) {
                DebugLog.logError(e);
            }
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        if (key == null) {
            new PbeCipher().init();
        }
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, key, new PBEParameterSpec(SALT, ITERATIONS));
        return cipher;
    }

    /** The Base64 text of the encrypted value; null stays null. */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            DebugLog.logError(e);
            return plain;
        }
    }

    /** The value of Base64 encrypted text; throws when it is not such text. */
    public static String decrypt(String encrypted) throws Exception {
        if (encrypted == null) {
            return null;
        }
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
    }
}
