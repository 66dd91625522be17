package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Pass-phrase encryption of a book's opt-key for the mybooks enc_optkey columns: PBKDF2 (SHA-1,
 * 1000 rounds) with a random 8-byte salt gives the AES key, AES/CBC with a random IV encrypts.
 * The stored text is Base64 of salt + IV + cipher text. A wrong pass phrase (another device)
 * fails with an exception.
 */
public final class CryptoUtil2 {

    private CryptoUtil2() {
    }

    public static String encrypt(String passPhrase, String plain) throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[8];
        byte[] iv = new byte[16];
        random.nextBytes(salt);
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(passPhrase, salt), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[24 + body.length];
        System.arraycopy(salt, 0, out, 0, 8);
        System.arraycopy(iv, 0, out, 8, 16);
        System.arraycopy(body, 0, out, 24, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String passPhrase, String encrypted) throws Exception {
        byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
        if (data.length < 40) {
            throw new IllegalArgumentException("not an encrypted value");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(passPhrase, Arrays.copyOf(data, 8)), new IvParameterSpec(data, 8, 16));
        return new String(cipher.doFinal(data, 24, data.length - 24), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key(String passPhrase, byte[] salt) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] key = factory.generateSecret(new PBEKeySpec(passPhrase.toCharArray(), salt, 1000, 128)).getEncoded();
        return new SecretKeySpec(key, "AES");
    }
}
