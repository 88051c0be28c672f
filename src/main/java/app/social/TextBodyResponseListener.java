/*
 * Turns an engine reply into a single text emission. A transport failure becomes a TkRxException
 * error. Otherwise the response map's text_body is emitted and the stream completes.
 */
package app.social;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.util.TkRxException;

import java.util.HashMap;

import rx.Observer;
import rx.Subscriber;
import app.util.ResponseMap;

public final class TextBodyResponseListener extends AbstractEngineCallback<HashMap>
{
    public final Subscriber subscriber;
    
    public TextBodyResponseListener(Subscriber subscriber)
    {
        this.subscriber = subscriber;
    }
    
    @Override
    public final void onResult(EngineResponse<Object> engineResponse)
    {
        String body;
        if (!engineResponse.isSuccess())
            subscriber.onError(new TkRxException(engineResponse));
        else 
        {
            // No result flag is checked here, so whatever text_body holds is emitted on any
            // transport success.
            body = new ResponseMap((HashMap) engineResponse.getResponse()).getString("text_body");
            Observer observer = subscriber;
            observer.onNext(body);
            observer.onCompleted();
        }
    }
}
