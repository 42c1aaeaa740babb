// Stand-in for the carrier (unicom) shield SDK: the current auth session.
package com.unicom.xiaowo.account.shield.f;

public class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();
    private Session session;

    /** One auth request; a cancelled or released session delivers no result. */
    public static class Session {
        private volatile boolean open = true;

        public boolean isOpen() {
            return open;
        }

        public void cancel() {
            open = false;
        }

        public void release() {
            open = false;
        }
    }

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public synchronized Session startSession() {
        session = new Session();
        return session;
    }

    public synchronized Session getSession() {
        return session;
    }

    public synchronized void clearSession() {
        session = null;
    }
}
