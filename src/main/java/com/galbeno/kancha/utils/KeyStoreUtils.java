/*
 * Encrypts and decrypts a saved password with an AES-GCM key kept in the Android Keystore under
 * one alias. key() loads that key or creates it on first use, so encrypt and decrypt share it.
 * encrypt returns "iv:ciphertext", and decrypt splits that string back.
 */
package com.galbeno.kancha.utils;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * 本地保存的密码用 Android 密钥库里的 AES 密钥加解密，密钥不离开密钥库
 */
public class KeyStoreUtils {
    private static final String ALIAS = "kancha_pw";

    private static SecretKey key() throws Exception {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore instance must be loaded with null before it can be queried.
        ks.load(null);
        if (ks.containsAlias(ALIAS)) {
            return (SecretKey) ks.getKey(ALIAS, null);
        }
        KeyGenerator g = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // The key allows only GCM without padding, matching the "AES/GCM/NoPadding" transformation
        // used below.
        g.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return g.generateKey();
    }

    /**
     * 加密，返回 "iv:密文"（Base64）；失败时返回空串，不保存明文
     */
    public static String encrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed, so the keystore generates a fresh one for each call; getIV reads it
            // back so it can be stored beside the ciphertext.
            c.init(Cipher.ENCRYPT_MODE, key());
            byte[] out = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(c.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.d("e", e.toString());
            return "";
        }
    }

    /**
     * 解密 encrypt 的结果；空串或无法解密的值返回空串
     */
    public static String decrypt(String saved) {
        try {
            // Base64 output never contains ':', so a value from encrypt splits into exactly two
            // parts; an empty string gives one part and fails before decryption, ending in the
            // catch.
            String[] p = saved.split(":");
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            // 128 is the GCM tag length in bits; altered data or a different key fails the tag
            // check in doFinal and also ends in the catch.
            c.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, Base64.decode(p[0], Base64.NO_WRAP)));
            return new String(c.doFinal(Base64.decode(p[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.d("e", e.toString());
            return "";
        }
    }
}
