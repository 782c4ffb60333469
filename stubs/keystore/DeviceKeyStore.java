/*
 * Holds AES keys only in a static in-process map by alias, unlike AndroidKeyStore, which keeps
 * them across restarts.
 */
package keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the device's AndroidKeyStore, which Robolectric lacks: AES keys kept in memory by alias.
 * Only what KeyStoreUtils reaches works (load, containsAlias, getKey, and the AES key generator);
 * the start installs it before it launches the app, as the device's platform would.
 */
public class DeviceKeyStore extends Provider {
    static final Map<String, SecretKey> KEYS = new HashMap<>();

    DeviceKeyStore() {
        super("AndroidKeyStore", "1", "key store stand-in");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Gen.class.getName());
    }

    /** Puts this provider in the place of any AndroidKeyStore installed before. */
    public static void install() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new DeviceKeyStore());
    }

    public static class Gen extends KeyGeneratorSpi {
        String alias;
        protected void engineInit(SecureRandom r) { throw new IllegalStateException("needs a KeyGenParameterSpec"); }
        protected void engineInit(int size, SecureRandom r) { engineInit(r); }
        protected void engineInit(AlgorithmParameterSpec p, SecureRandom r) { alias = ((KeyGenParameterSpec) p).getKeystoreAlias(); }
        /**
         * Always makes a 256-bit key with exportable raw bytes, ignoring the spec's size and
         * purposes, unlike AndroidKeyStore, whose keys follow the spec and hide their material.
         */
        protected SecretKey engineGenerateKey() {
            byte[] b = new byte[32];
            new SecureRandom().nextBytes(b);
            KEYS.put(alias, new SecretKeySpec(b, "AES"));
            return KEYS.get(alias);
        }
    }

    /** The key store; members KeyStoreUtils doesn't reach are left unsupported. */
    public static class Store extends KeyStoreSpi {
        public Key engineGetKey(String a, char[] p) { return KEYS.get(a); }
        public boolean engineContainsAlias(String a) { return KEYS.containsKey(a); }
        public void engineLoad(InputStream s, char[] p) { }
        /**
         * Unlike AndroidKeyStore, listing, deleting and importing entries throw here.
         */
        public boolean engineIsKeyEntry(String a) { throw new UnsupportedOperationException(); }
        public void engineDeleteEntry(String a) { throw new UnsupportedOperationException(); }
        public Enumeration<String> engineAliases() { throw new UnsupportedOperationException(); }
        public int engineSize() { throw new UnsupportedOperationException(); }
        public Certificate[] engineGetCertificateChain(String a) { throw new UnsupportedOperationException(); }
        public Certificate engineGetCertificate(String a) { throw new UnsupportedOperationException(); }
        public Date engineGetCreationDate(String a) { throw new UnsupportedOperationException(); }
        public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { throw new UnsupportedOperationException(); }
        public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { throw new UnsupportedOperationException(); }
        public void engineSetCertificateEntry(String a, Certificate c) { throw new UnsupportedOperationException(); }
        public boolean engineIsCertificateEntry(String a) { throw new UnsupportedOperationException(); }
        public String engineGetCertificateAlias(Certificate c) { throw new UnsupportedOperationException(); }
        public void engineStore(OutputStream s, char[] p) { throw new UnsupportedOperationException(); }
    }
}
