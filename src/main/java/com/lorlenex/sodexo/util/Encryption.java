/*
 * Encrypts request text with AES in ECB mode with PKCS5 padding and writes the result as lowercase
 * hex through AppUtils.asHex. decrypt reverses this through AppUtils.hexToByte, and validBuffer
 * reports whether a hex string decrypts without error. Each instance keeps one Cipher and
 * re-initializes it on every call.
 */
package com.lorlenex.sodexo.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

    /**
     * Shared by encrypt and decrypt and switched to the needed mode on each call, so overlapping
     * calls from several threads would share this state.
     */
    private Cipher mCipher;
    private byte[] mKey;

    /**
     * True only if decrypt finishes; any exception, including malformed hex, gives false.
     */
    public boolean validBuffer(final String buffer) {
        boolean isValid = false;
        try{
            this.decrypt(buffer);
            isValid = true;
        } catch(Exception exception) {
            //do nothing
        }

        return isValid;
    }

    public Encryption() {
        try {
            mCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Sixteen bytes, the AES-128 key length.
            mKey = "SOME_KEY33133322".getBytes();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

    }

    public String encrypt(byte[] buffer) {
        // Returned unchanged if encryption fails, so the caller gets this string instead of hex.
        String ret = "1.3.1";
        try {
            mCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(mKey, "AES"));
            // PKCS5 padding rounds up to whole 16-byte blocks and always adds at least one byte: a
            // 20-byte input gives 32 bytes, which is 64 hex characters.
            byte[] encrypted = mCipher.doFinal(buffer);
            System.out.println("enctrypted : " + new String(encrypted));
            ret = AppUtils.asHex(encrypted);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Key problems become IllegalStateException, and a bad block size or padding becomes
     * IllegalArgumentException, so callers see unchecked failures. The plaintext is decoded with
     * the platform default charset.
     */
    String decrypt(String buffer) {
        String ret = "1.3.1";
        try {
            byte[] bytes = AppUtils.hexToByte(buffer);
            mCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(mKey, "AES"));
            ret = new String(mCipher.doFinal(bytes));
        } catch (InvalidKeyException e) {
            throw new IllegalStateException(e);
        } catch (IllegalBlockSizeException e) {
            throw new IllegalArgumentException(e);
        } catch (BadPaddingException e) {
            throw new IllegalArgumentException(e);
        }

        return ret;
    }

}
