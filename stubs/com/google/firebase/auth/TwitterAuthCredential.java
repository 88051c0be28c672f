// Stand-in for firebase-auth (not served): a Twitter credential; c and d are its two tokens.
package com.google.firebase.auth;

public class TwitterAuthCredential extends AuthCredential {
    public String c;
    public String d;
}
