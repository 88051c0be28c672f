/*
 * Packs several callbacks into one Consumer class, choosing the action by the kind number fixed at
 * construction. target and argument carry whatever objects that action needs and are cast to the
 * expected types inside accept, so a wrong pairing fails with ClassCastException when the callback
 * runs. accept's parameter is the value the consumer receives at call time.
 */
package ads.events;

import android.os.Handler;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl$a;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.ad.VerificationResourceMapper;
import com.smaato.sdk.video.vast.model.JavaScriptResource;
import com.smaato.sdk.video.vast.model.Verification;

import java.util.HashMap;

public final class ActionConsumer implements Consumer
{

    /**
     * 0, 1 and 2 select their own cases; any other value takes the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionConsumer(int kind, Object target, Object argument)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object param0)
    {
        switch (this.kind)
        {
            // param0 must be the Runnable that was posted to the Handler in argument. Removing it
            // cancels the post, and clearing pendingTask drops the holder's reference to it.
            case (0):
            {
                DelayedTaskHolder holder = (DelayedTaskHolder) this.target;
                Handler.class.cast(this.argument).removeCallbacks((Runnable) param0);
                holder.pendingTask = null;
                break;
            }

            // param0 is the content view whose context receives the orientation properties held in
            // argument, through the presenter's orientation manager.
            case (1):
            {
                ((MraidPresenterImpl$a) this.target).this$0.orientationManager.applyOrientationProperties(RichMediaAdContentView.class.cast(param0).getContext(),
                MraidOrientationProperties.class.cast(this.argument));
                break;
            }

            // target, argument and param0 are passed on in that order.
            case (2):
            {
                RichMediaAdContentView.c((RichMediaAdContentView) this.target,
                (RichMediaAdContentView.Callback) this.argument,
                (Whatever) param0);
                break;
            }

            // target must be a HashMap, argument a Verification and param0 a JavaScriptResource.
            default:
            {
                VerificationResourceMapper.a((HashMap) this.target,
                Verification.class.cast(this.argument),
                                      JavaScriptResource.class.cast(param0));
                break;
            }

        }
    }
}
