/*
 * Adapts one Consumer callback to one of fifteen receivers, chosen by an integer kind fixed at
 * construction. The stored target is cast to the type that kind expects, and the argument passed
 * to accept() supplies the other half of the call. Each instance therefore pairs one object
 * captured early with a value that arrives later. Kinds 8 to 13 push the argument into a VAST
 * model builder setter. The other kinds forward it to listeners, lifecycle helpers, presenters or
 * the video player view.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.Surface;

import com.smaato.sdk.core.browser.a_2$a;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.model.UniversalAdId;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

public final class BuilderSetterConsumer implements Consumer {

    // Selects which callback accept() forwards to.
    public final int kind;

    /**
     * Object captured at construction; its required runtime type depends entirely on kind, and a
     * mismatch surfaces as a ClassCastException inside accept().
     */
    public final Object target;

    /**
     * Note the argument order: target first, kind second.
     */
    public BuilderSetterConsumer(Object target, int kind) {
        this.kind = kind;

        this.target = target;

    }

    /**
     * Each branch casts both target and callback to the types it needs; nothing here checks that
     * kind agrees with the runtime type of either.
     */
    @Override
    public final void accept(Object callback) {
        Object member = this.target;
        switch (kind) {
            case 0: {
                // The argument is a url. It is wrapped in a ViewConsumer of kind 0 together with
                // browserCallback, and that ViewConsumer performs the logged redirect and load.
                a_2$a browserCallback = (a_2$a) member;
                String url = ((String) callback);
                Consumer localConsumer = new ViewConsumer(0, browserCallback, url);
                // The redirect consumer is handed to Objects.onNotNull together with
                // browserCallback.this$0.f, so whether it runs depends on that field.
                Objects.onNotNull(browserCallback.this$0.f, localConsumer);
                return;
            }
            case 1: {
                AndroidXLifecycle.f((AndroidXLifecycle) member, ((Lifecycle.Observer) callback));
                return;
            }
            case 2: {
                // Here the roles are swapped: the captured object is the error and the argument is
                // the listener that receives it.
                InterstitialRequestError callbackObj = (InterstitialRequestError) member;
                EventListener listener = (EventListener) callback;
                listener.onAdFailedToLoad(callbackObj);
                return;
            }
            case 3: {
                EventListenerNotifications.c((EventListenerNotifications) member, (EventListener) callback);
                return;
            }
            case 4: {
                RewardedAdEventListenerNotifications.g((RewardedAdEventListenerNotifications) member, (com.smaato.sdk.rewarded.EventListener) callback);
                return;
            }
            case 5: {
                ((MraidInteractor) member).handleUrlOpen((String) callback);
                return;
            }
            case 6: {
                MraidPresenterImpl.c((MraidPresenterImpl) member, (RichMediaAdContentView) callback);
                return;
            }
            case 7: {
                // Dismisses the dialog delivered as the argument, then sets field a on the
                // captured holder to null.
                com.smaato.sdk.richmedia.widget.d_2 dialogHolder = (com.smaato.sdk.richmedia.widget.d_2) member;
                Dialog localDialog = (Dialog) callback;
                localDialog.dismiss();
                dialogHolder.a = null;
                return;
            }
            // Kinds 8 to 13 each apply one builder setter with the argument as its value; for
            // example, kind 9 with an Integer of 2 calls setSequence(2) on the captured
            // Creative.Builder.
            case 8: {
                (((Ad.Builder) member)).setConditionalAd((Boolean) callback);
                return;
            }
            case 9: {
                (((Creative.Builder) member)).setSequence((Integer) callback);
                return;
            }
            case 10: {
                (((Icon.Builder) member)).setPxRatio((Float) callback);
                return;
            }
            case 11: {
                (((MediaFile.Builder) member)).setCodec((String) callback);
                return;
            }
            case 12: {
                (((StaticResource.Builder) member)).setCreativeType((StaticResource.CreativeType) callback);
                return;
            }
            case 13: {
                (((UniversalAdId.Builder) member)).setIdRegistry((String) callback);
                return;
            }
            default: {
                // Every kind outside 0 to 13 lands here, with the target treated as a Surface.
                VideoPlayerView.b((Surface) member, (com.smaato.sdk.video.vast.vastplayer.p_2) callback);
                return;
            }
        }
    }
}
