// Stand-in for firebase-auth (not served): a Google credential; c and d are its two tokens.
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {
    public String c;
    public String d;
}
