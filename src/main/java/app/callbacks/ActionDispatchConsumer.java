/*
 * Packs thirteen one-argument callbacks into one Consumer class. The int given to the constructor
 * fixes the branch for good. Each accept call casts its argument to the type that branch expects,
 * then calls a method on it or hands it to a static helper. The branches copy a browser link to
 * the clipboard, run a Runnable, forward MRAID and VAST callbacks, pass DI registries to the video
 * and player layers, and toggle a player's mute.
 */
package app.callbacks;

import android.content.ClipData;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.rewarded.view.RewardedAdDelegate;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

// Runs one of several actions on the given object, chosen by its id.
public final class ActionDispatchConsumer implements Consumer {
    /**
     * Values 0 to 11 pick their matching case; every other value, negative ones included, runs the
     * default branch.
     */
    public final int $id;

    public ActionDispatchConsumer(int i) {
        this.$id = i;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // A wrong argument type for the chosen id throws ClassCastException at the cast, before
        // any side effect happens.
        switch (this.$id) {
            case 0:
                com.smaato.sdk.core.browser.a_2 browser = (com.smaato.sdk.core.browser.a_2) obj;
                BrowserModel browserModel = browser.b;
                // A missing value is only logged here; execution still goes on to set the
                // clipboard and log the copy message.
                if (browserModel.g == null) {
                    browserModel.a.error(LogDomain.BROWSER, "Internal error: loadUrl() was not called", new Object[0]);
                }
                browser.e.setPrimaryClip(ClipData.newPlainText(null, browser.b.g));
                browser.a.debug(LogDomain.BROWSER, "Link copied", new Object[0]);
                return;
            case 1:
                ((Runnable) obj).run();
                return;
            case 2:
                InterstitialAdBaseDelegate.k((Consumer) obj);
                return;
            case 3:
                RewardedAdDelegate.o((Consumer) obj);
                return;
            case 4:
                MraidJsMethods.m((BiConsumer) obj);
                return;
            case 5:
                MraidInteractor.k((MraidInteractor.Callback) obj);
                return;
            case 6:
                ((MraidInteractor.Callback) obj).processHide();
                return;
            case 7:
                ((Consumer) obj).accept(Whatever.INSTANCE);
                return;
            case 8:
                VideoModuleInterface.O((DiRegistry) obj);
                return;
            case 9:
                DiPlayerLayer.g((DiRegistry) obj);
                return;
            case 10:
                ((com.smaato.sdk.video.vast.vastplayer.p_2.a_2) obj).f();
                return;
            case 11:
                // toggles mute: silent goes to full volume, anything else to silent
                com.smaato.sdk.video.vast.vastplayer.p_2 player = (com.smaato.sdk.video.vast.vastplayer.p_2) obj;
                // The test is exact float equality. A near-silent volume such as 0.01 counts as
                // audible and is set to 0.0, while exactly 0.0 becomes 1.0.
                player.a.setVolume(!(player.a.getCurrentVolume() == 0.0f) ? 0.0f : 1.0f);
                return;
            // Reached by id 12 and by any value outside 0 to 11. A null argument here throws
            // NullPointerException on the listener call.
            default:
                ((VastElementPresenter.Listener) obj).onVastElementRendered();
                return;
        }
    }
}
