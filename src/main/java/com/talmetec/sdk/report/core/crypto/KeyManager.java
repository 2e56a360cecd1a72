/*
 * Hands out an AES-128 key together with that key encrypted under a built-in RSA public key, and
 * reuses one pair until it is 1200 seconds old or has been returned 1000 times. The constructor
 * parses the public key and seeds the AES generator once. getEncryptedKey checks the cache under a
 * lock, builds a fresh pair outside the lock, then checks again before storing it, so concurrent
 * callers end up with one pair. Instances come only from create().
 */
package com.talmetec.sdk.report.core.crypto;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class KeyManager {

    /**
     * Static, so every instance shares one lock while each instance keeps its own cached pair.
     */
    private static final Object lock = new Object();

    private EncryptedKey cached;
    private long lastTime;
    private int usageCount;
    /**
     * Seconds, matching the whole-second now in getEncryptedKey; 1200 is twenty minutes.
     */
    private static final int TIME_LIMIT = 1200;
    private static final int USAGE_LIMIT = 1000;

    private PublicKey publicKey;
    private KeyGenerator keyGenerator;

    public static int getVersion() {
        return 1;
    }

    private KeyManager() throws GeneralSecurityException {
        SecureRandom random = new SecureRandom();
        X509EncodedKeySpec publicKeySpec = buildPublicKeySpec();
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        publicKey = keyFactory.generatePublic(publicKeySpec);
        keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128, random);
        usageCount = 0;
        lastTime = 0;
    }

    static KeyManager create() throws GeneralSecurityException {
        return new KeyManager();
    }

    /**
     * 随机生成密钥dk dk的算法采用AES 对dk用rsa公钥加密，得到ek
     *
     * @return 加密的密钥，ek
     */
    public final EncryptedKey getEncryptedKey() throws GeneralSecurityException {

        long now = System.currentTimeMillis() / 1000;
        // The first call always misses: lastTime starts at 0, so now minus it is far above 1200.
        synchronized (lock) {
            // 未超过阈值，复用现有的ek
            if (now - lastTime < TIME_LIMIT && usageCount < USAGE_LIMIT) {
                usageCount += 1;
                return cached;
            }
        }
        //dk
        SecretKey key = keyGenerator.generateKey();
        // A new Cipher is made on each call and used outside the lock, so the slow RSA step never
        // blocks callers that can still reuse the cache.
        Cipher encryptCipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);
        //ek
        byte[] encryptedKey = encryptCipher.doFinal(key.getEncoded());
        EncryptedKey freshKey = new EncryptedKey(key, encryptedKey);
        synchronized (lock) {
            // Checked again because another thread may have stored a pair in the meantime; in that
            // case this thread's fresh key is dropped and the stored pair is returned.
            if (now - lastTime >= TIME_LIMIT || usageCount >= USAGE_LIMIT) {
                cached = freshKey;
                lastTime = now;
                usageCount = 0;
            }
            usageCount += 1;
            return cached;
        }
    }

    private static X509EncodedKeySpec buildPublicKeySpec() {
        String publicKey = "30819f300d06092a864886f70d010101050003818d0030818902818100b646df99e524554bcb6eb8ad331f94cd142a79546abae324cb52afe5551ad9db5ae41c2ea1fd62a23c3ef137f581274fab30475b55a68142775f8b1d80bf4548e0d10d9d866b7d0af7a52f75cafda3a22fcdafc99740915960dcec35e893f3c202b580b1e8dd2e9b43395d2bf36a1a9b51d5506be8fa56ccbed79d3558d356cf0203010001";
        byte[] b = new byte[162];
        // Each pair of hex digits becomes one byte, with the high digit shifted left four bits:
        // "7f" gives 7*16 + 15 = 127, and 324 digits fill 162 bytes.
        for (int i = 0; i < 324; i += 2) {
            b[i / 2] = (byte) ((Character.digit(publicKey.charAt(i), 16) << 4) + Character.digit(publicKey.charAt(i + 1), 16));
        }
        return new X509EncodedKeySpec(b);
    }

}
