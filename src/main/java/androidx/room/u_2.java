package androidx.room;

import android.content.Context;

import com.melvodex.base.network.engine.CommonUrlParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the POST form of an account or directory call: the common parameters of the app and
 * device (CommonUrlParams) and, when asked for, the signed-in app account (au_id, token). Callers
 * put their own fields into the map a() returns.
 */
public final class u_2 {

    /** The parameter map (a HashMap of String to value). */
    public final Object c = new HashMap<String, Object>();
    /** The context the device parameters are read from. */
    public final Object d;

    public u_2(Context context) {
        this.d = context;
    }

    public static u_2 b(Context context) {
        return new u_2(context);
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, Object> map() {
        return (HashMap<String, Object>) c;
    }

    /**
     * The common parameters, with the account's au_id when withAuId and its token when withToken
     * (each only when the account has one).
     */
    public final void c(boolean withAuId, boolean withToken) {
        Map<String, Object> common = CommonUrlParams.get((Context) d, withAuId || withToken);
        if (!withAuId) {
            common.remove("au_id");
        }
        if (!withToken) {
            common.remove("token");
        }
        map().putAll(common);
    }

    /** The common parameters of the app and device. */
    public final void d() {
        map().putAll(CommonUrlParams.get((Context) d, false));
    }

    /** The signed-in account: au_id and token. */
    public final void e() {
        Map<String, Object> common = CommonUrlParams.get((Context) d, true);
        if (common.containsKey("au_id")) {
            map().put("au_id", common.get("au_id"));
        }
        if (common.containsKey("token")) {
            map().put("token", common.get("token"));
        }
    }

    /** The parameter map. */
    public final HashMap<String, Object> a() {
        return map();
    }
}
