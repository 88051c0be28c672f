// Stand-in for firebase-auth (not served): a Facebook credential; c is its token or code.
package com.google.firebase.auth;

public class FacebookAuthCredential extends AuthCredential {
    public String c;
}
