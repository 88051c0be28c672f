// Stand-in for firebase-auth (not served): a PlayGames credential; c is its token or code.
package com.google.firebase.auth;

public class PlayGamesAuthCredential extends AuthCredential {
    public String c;
}
