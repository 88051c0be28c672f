/*
 * Keeps an owned purchase's raw JSON, its signature and the parsed object together.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned purchase as the store's JSON.
 */
public final class j_2 {

    public final String a;
    public final String b;
    public final JSONObject c;

    public j_2(String json, String signature) throws JSONException {
        this.a = json;
        this.b = signature;
        // Malformed JSON throws here, in the constructor.
        this.c = new JSONObject(json);
    }
}
