package com.google.android.gms.internal.firebase_auth_api;

/**
 * A sign-in request made from a credential: id token, access token, provider id, request uri,
 * secret, auth code, tenant, nonce and pending token, in this order.
 */
public class zzaev {
    public final String idToken;
    public final String accessToken;
    public final String providerId;
    public final String requestUri;
    public final String secret;
    public final String authCode;
    public final String tenantId;
    public final String nonce;
    public final String pendingToken;

    public zzaev(String idToken, String accessToken, String providerId, String requestUri, String secret,
                 String authCode, String tenantId, String nonce, String pendingToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.providerId = providerId;
        this.requestUri = requestUri;
        this.secret = secret;
        this.authCode = authCode;
        this.tenantId = tenantId;
        this.nonce = nonce;
        this.pendingToken = pendingToken;
    }
}
