/*
 * Maps a mark-unread reply to Rx signals. A transport failure and a false result flag both become
 * TkRxException errors. Only a true result emits Boolean.TRUE, followed by completion.
 */
package app.social;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.util.TkRxException;

import java.util.HashMap;

import rx.Observer;
import rx.Subscriber;
import app.util.ResponseMap;

public final class MarkUnreadResponseListener extends AbstractEngineCallback<HashMap>
{
    public final Subscriber subscriber;
    
    public MarkUnreadResponseListener(Subscriber subscriber)
    {
        this.subscriber = subscriber;
    }
    
    @Override
    public final void onResult(EngineResponse<Object> engineResponse)
    {
        if (!engineResponse.isSuccess())
            subscriber.onError(new TkRxException(engineResponse));
        else 
        {
            ResponseMap responseMap = new ResponseMap((HashMap) engineResponse.getResponse());
            // A false result becomes an error built from result_text, so the subscriber sees the
            // server's message instead of the raw response.
            if (!responseMap.getBoolean("result"))
                subscriber.onError(new TkRxException(responseMap.getString("result_text")));
            else 
            {
                Observer observer = subscriber;
                observer.onNext(Boolean.TRUE);
                observer.onCompleted();
            }
        }
    }
}
