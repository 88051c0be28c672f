/*
 * Engine callback that ends its emitter with a single empty EmotionUserListLoader.Marker once a
 * response arrives, whatever that response holds. When the response is a HashMap, the "result"
 * entry is read in one of two ways. As a nested map it gives highlight, total and an optional
 * refresh map. As a Boolean, a false value goes with a result_text message.
 */
package app.forum.action;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import app.util.ResponseMap;

import java.util.HashMap;

import rx.Emitter;

/** Reads an emotion result and always emits a marker. */
public final class EmotionListResponseHandler extends AbstractEngineCallback {
    public final Emitter emitter;

    public EmotionListResponseHandler(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse response) {
        EmotionUserListLoader.Marker marker = new EmotionUserListLoader.Marker();
        // Responses that are not maps skip all reading and go straight to the emission at the end.
        if(response.getResponse() instanceof HashMap) {
            HashMap hashMap = (HashMap)response.getResponse();
            ResponseMap responseMap = new ResponseMap(hashMap);
            Object result = responseMap.getObject("result");

            if (result instanceof HashMap) {
                ResponseMap config = new ResponseMap((HashMap) result);
                boolean highlight = config.getBoolean("highlight");
                int total = config.getInteger("total");
                boolean refresh = config.has("refresh");
                if(refresh) {
                    Object refreshObj = config.getObject("refresh");
                    // Only reached when the refresh key exists; the value is cast to HashMap, so a
                    // refresh entry of another type throws ClassCastException before anything is
                    // emitted.
                    ResponseMap refreshMap = new ResponseMap((HashMap) refreshObj);
                    int updateTotal = refreshMap.getInteger("total");
                    String emotionType = refreshMap.getString("emotion_type");
                }
            } else if (result instanceof Boolean) {
                if (!((Boolean)result).booleanValue()) {
                    String errorMessage = responseMap.getString("result_text");
                }
            }
        }
        // Every path that returns normally passes through here, so the marker and completion
        // follow whichever branch was taken above.
        emitter.onNext(marker);
        emitter.onCompleted();
    }
}
