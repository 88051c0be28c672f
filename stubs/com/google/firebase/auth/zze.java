// Stand-in for firebase-auth (not served): the default (OAuth) credential: provider c, id token d, access token e, a stored request f,
// secret h, nonce g and the pending token i.
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.zzaev;

public class zze extends AuthCredential {
    public String c;
    public String d;
    public String e;
    public zzaev f;
    public String g;
    public String h;
    public String i;
}
