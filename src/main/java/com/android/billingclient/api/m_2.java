package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details of one product, kept as the store's JSON ("productId", "type", "price", ...).
 */
public final class m_2 {

    public final String a;
    public final JSONObject b;

    public m_2(String json) throws JSONException {
        this.a = json;
        this.b = new JSONObject(json);
    }

    /** The product type, "inapp" or "subs". */
    public String a() {
        return b.optString("type");
    }
}
