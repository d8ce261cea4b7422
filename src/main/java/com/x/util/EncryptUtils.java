/*
 * encrypt encodes the text as UTF-8, encrypts it with AES/ECB/PKCS5Padding under the one static
 * key, and Base64-encodes the result. decrypt undoes these steps in reverse order. A new Cipher is
 * created on each call, so no cipher object is shared between callers. Checked crypto exceptions
 * are rethrown as IllegalStateException.
 */
package com.x.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding the app and the server agree on for passwords and for the user id and token that
 * compareCode returns: AES with a shared key, as Base64 text.
 */
public class EncryptUtils {

    /**
     * The key is the UTF-8 bytes of this 16-character string, which makes it a 16-byte AES-128
     * key. Changing the string breaks decryption of any text the server or app encrypted with the
     * old key.
     */
    private static final SecretKeySpec KEY =
            new SecretKeySpec("xproject-app-key".getBytes(StandardCharsets.UTF_8), "AES");

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            // PKCS5 padding rounds the input up to the next 16-byte block. A 7-byte password
            // becomes 16 bytes of ciphertext, which is 24 Base64 characters.
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            // Text that is not valid Base64 throws IllegalArgumentException from the decoder,
            // which is not caught here. Ciphertext made under another key usually fails the
            // padding check and comes out as IllegalStateException.
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
