package com.bratemex.stubserver;

/**
 * Signing in and the user's own data.
 */
class UserRoutes {
    void register(StubServer s) {
    }
}
