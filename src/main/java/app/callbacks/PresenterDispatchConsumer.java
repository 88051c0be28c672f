/*
 * Folds ten one-argument callbacks into one Consumer, with the constructor id choosing the branch
 * accept takes. Branches pass a progress bar, DI registry or player view to static helpers, or
 * tell an interstitial delegate its activity is finishing. Others drive MRAID collapse and
 * orientation restore, feed Whatever.INSTANCE to a Consumer, forward a VAST mute event, or hide a
 * player's progress indicator.
 */
package app.callbacks;

import android.widget.ProgressBar;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.iahb.IahbModuleInterface;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

// Runs one of several actions on the given object, chosen by its id.
public final class PresenterDispatchConsumer implements Consumer {
    /**
     * Values 0 to 8 map to their cases; every other value reaches the default branch, which calls
     * g on a p_2.a_2 object.
     */
    public final int $id;

    public PresenterDispatchConsumer(int i) {
        this.$id = i;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.$id) {
            case 0:
                SmaatoSdkBrowserActivity.h((ProgressBar) obj);
                return;
            case 1:
                IahbModuleInterface.b((DiRegistry) obj);
                return;
            case 2:
                ((InterstitialAdBaseDelegate) obj).onActivityFinishing();
                return;
            case 3:
                ((MraidInteractor.Callback) obj).processCollapse();
                return;
            case 4:
                ((MraidInteractor.Callback) obj).processRestoreOriginalOrientation();
                return;
            // The Consumer receives the shared Whatever.INSTANCE object as its argument;
            // ActionDispatchConsumer with id 7 makes the same call.
            case 5:
                ((Consumer) obj).accept(Whatever.INSTANCE);
                return;
            case 6:
                ((VastVideoPlayer.EventListener) obj).onMute();
                return;
            case 7:
                VastVideoPlayerPresenter.c((VastVideoAdPlayerView) obj);
                return;
            // Passing false hides the indicator that EventDispatchConsumer with id 11 shows with
            // true.
            case 8:
                ((VastVideoAdPlayerView) obj).showProgressIndicator(false);
                return;
            default:
                ((com.smaato.sdk.video.vast.vastplayer.p_2.a_2) obj).g();
                return;
        }
    }
}
