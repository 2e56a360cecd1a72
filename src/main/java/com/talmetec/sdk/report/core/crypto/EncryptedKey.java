/*
 * Pairs a secret key with its encrypted bytes; only classes in this package can construct it.
 */
package com.talmetec.sdk.report.core.crypto;

import javax.crypto.SecretKey;

public final class EncryptedKey {
    public SecretKey key;
    public byte[] encryptedKey;

    EncryptedKey(SecretKey key, byte[] encryptedKey) {
        this.key = key;
        this.encryptedKey = encryptedKey;
    }
}
