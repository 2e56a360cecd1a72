/*
 * Creates one shared holder of a SecureRandom and a KeyManager the first time Holder is used. A
 * key setup failure is kept in initError and leaves keyManager null, so callers have to check
 * initError.
 */
package com.talmetec.sdk.report.core.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

public final class SecurityState {

    public static final class Holder {
        public static SecurityState getInstance() {
            return INSTANCE;
        }

        private static final SecurityState INSTANCE = new SecurityState();
    }

    public KeyManager keyManager;

    // This GeneralSecurityException error if any was thrown during initialization.
    public GeneralSecurityException initError = null;

    public SecureRandom random;

    private SecurityState() {
        random = new SecureRandom();
        try {
            keyManager = KeyManager.create();
        } catch (GeneralSecurityException e) {
            initError = e;
        }

    }
}
