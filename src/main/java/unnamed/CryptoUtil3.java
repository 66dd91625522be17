package unnamed;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base64 for values sent to the server, and the encryption of a password before it is posted:
 * AES/CBC under the SHA-256 of AppConfig.saltKey, a random IV, sent as Base64 of IV + cipher text.
 */
public final class CryptoUtil3 {

    private CryptoUtil3() {
    }

    public static String encode(byte[] bytes) throws IOException {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    public static String encrypt(byte[] plain) throws IOException {
        try {
            return encode(aes(plain));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static byte[] aes(byte[] plain) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("SHA-256")
                .digest(AppConfig.saltKey.getBytes(StandardCharsets.UTF_8)), "AES");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain);
        byte[] out = new byte[16 + body.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(body, 0, out, 16, body.length);
        return out;
    }
}
