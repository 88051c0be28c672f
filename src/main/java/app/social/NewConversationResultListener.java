/*
 * Converts a new_conversation reply into one MessageResult emission followed by completion, and
 * never calls onError. Success requires a transport success and a true result flag, with a missing
 * flag read as false. The message is result_text for either server outcome, or the engine's error
 * message on a transport failure.
 */
package app.social;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import rx.Observer;
import rx.Subscriber;
import app.util.ResponseMap;

public final class NewConversationResultListener extends AbstractEngineCallback
{
    public final Subscriber subscriber;
    
    public NewConversationResultListener(Subscriber subscriber)
    {
        this.subscriber = subscriber;
    }
    
    @Override
    public final void onResult(EngineResponse engineResponse)
    {
        EngineContext.MessageResult messageResult = new EngineContext.MessageResult();
        if (engineResponse.isSuccess())
        {
            HashMap hashMap = (HashMap)engineResponse.getResponse();
            ResponseMap responseMap = new ResponseMap(hashMap);
            if (responseMap.getBoolean((Boolean)false, "result"))
            {
                messageResult.success = true;
                responseMap.getString("conv_id");
                messageResult.message = responseMap.getString("result_text");
            }
            else 
            {
                messageResult.success = false;
                messageResult.message = responseMap.getString("result_text");
            }
        }
        else 
        {
            messageResult.success = false;
            messageResult.message = engineResponse.getErrorMessage();
        }
        // Callers must inspect success, since even network failures arrive through onNext.
        Observer observer = subscriber;
        observer.onNext(messageResult);
        observer.onCompleted();
    }
}
