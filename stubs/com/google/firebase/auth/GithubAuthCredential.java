// Stand-in for firebase-auth (not served): a Github credential; c is its token or code.
package com.google.firebase.auth;

public class GithubAuthCredential extends AuthCredential {
    public String c;
}
