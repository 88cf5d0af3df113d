// Stand-in for Google Play services' Scope: an OAuth scope, not checked since sign-in is not rebuilt.
package com.google.android.gms.common.api;

/**
 * A permission scope asked for by a client; consent is taken as granted.
 */
public final class Scope {

    public Scope(String scopeUri) {
    }
}
