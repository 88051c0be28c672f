// Stand-in for the Google+ API of Google Play services (play-services-plus, not served): only the
// profile scope constant that the Google sign-in code names.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Scope;

public final class Plus {
    public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.login");

    private Plus() {
    }
}
