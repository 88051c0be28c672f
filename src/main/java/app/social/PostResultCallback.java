/*
 * Turns an engine response into an EngineContext.MessageResult, then passes it to the subscriber
 * and completes, so each message call yields one result. Transport failures are also reported as
 * results carrying the engine's error message, not through onError.
 */
package app.social;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import app.util.ResponseMap;

import rx.Subscriber;

public final class PostResultCallback extends AbstractEngineCallback {
  public final Subscriber subscriber;

  public PostResultCallback(Subscriber subscriber) {
    this.subscriber = subscriber;
  }

  @Override public void onResult(EngineResponse engineResponse) {
    HashMap<String, Object> response;
    EngineContext.MessageResult result = new EngineContext.MessageResult();
    if (engineResponse.isSuccess()) {
      response = (HashMap<String, Object>)engineResponse.getResponse();
      ResponseMap data = new ResponseMap(response);
      // Success needs both a successful transport and a true "result" entry, which is read with
      // Boolean.FALSE as the fallback argument. Whether or not the server reports success, the
      // message is its "result_text".
      if (data.optBoolean(Boolean.FALSE, "result")) {
        result.success = true;
        data.optString("msg_id");
        result.message = data.optString("result_text");
      } else {
        result.success = false;
        result.message = data.optString("result_text");
      }
    } else {
      result.success = false;
      result.message = engineResponse.getErrorMessage();
    }

    subscriber.onNext(result);
    subscriber.onCompleted();
  }
}
