/*
 * Runs a query-suggestion request when used as an Rx emitter action and hands the emitter to
 * SuggestCallback, which parses the reply and emits it. The suggestion URL is built from the
 * output format, the device country code, the encoded query and the output encoding. The client's
 * timeout is copied onto the call only when it is positive.
 */
package app.forum.action;

import android.content.Context;
import android.net.Uri;

import com.melvodex.base.network.action.GetArrayWithListenerCallback;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.base.network.engine.MelvodexHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import app.util.DeviceInfo;
import app.util.StringUtils;

import rx.Emitter;
import rx.functions.Action1;

public final class SearchOnSubscribe implements Action1 {
    public SearchOnSubscribe(SearchRequest config, String query) {
        this.config = config;
        this.query = query;
    }

    public final SearchRequest config;
    public final String query;

    @Override
    public void call(Object o) {
        Emitter emitter = (Emitter) o;

        Context context = config.context;
        OkTkAjaxAction client = new OkTkAjaxAction(context);
        String url = "";
        // Example: the query red car with country code us yields output=firefox, hl=us,
        // q=red%20car and &oe=utf-8, which are passed to appendParams.
        if (config.context != null && !StringUtils.isEmpty(query)) {
            url = "https://suggestqueries.google.com/complete/search";
            String output = "output=firefox";
            String language = "hl=" + DeviceInfo.getCountryCode(config.context);
            String q = "q=" + Uri.encode(query);
            String utf = "&oe=utf-8";
            url = EngineUrlBuilder.appendParams(url, output, language, q, utf);
        }
        SuggestCallback callback = new SuggestCallback(this, emitter);
        RequestCall call = new GetBuilder().url(url).build();
        long timeout = client.timeout;
        // A timeout of zero or less leaves the call's own timeouts in place.
        if (timeout > 0L) {
            call.writeTimeOut(timeout);
            call.readTimeOut(client.timeout);
        }
        // GetArrayWithListenerCallback receives the client, the callback and the URL, and
        // SuggestCallback is what finally reaches the emitter.
        call.syncExecute(MelvodexHttpUtils.getInstance(),
                new GetArrayWithListenerCallback(client, callback, url));
    }
}
