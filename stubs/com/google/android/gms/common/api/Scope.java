/* Part of the stand-in for Google sign-in: an OAuth scope, by its address. */
package com.google.android.gms.common.api;

public final class Scope {
    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
