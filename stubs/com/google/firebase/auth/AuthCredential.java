// Stand-in for firebase-auth (not served): the base of the sign-in credentials.
package com.google.firebase.auth;

public abstract class AuthCredential {
}
