/*
 * Gathers thirteen one-argument callbacks into one Consumer class, whose constructor id fixes
 * which branch accept runs. Each branch casts the argument to its expected type. It then calls a
 * listener, view or presenter method on it, such as first activity start, close click, web view
 * error, VAST close and resume, or a configuration change. Otherwise it passes the argument to a
 * static helper of the view-model, video, parser, macro or player layer. Nothing is stored besides
 * the id, so one instance serves any number of calls.
 */
package app.callbacks;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.widget.ClosableView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

// Runs one of several actions on the given object, chosen by its id.
public final class EventDispatchConsumer implements Consumer {
    /**
     * Values 0 to 11 select their case; every other value runs the default branch, which reports a
     * configuration change to a VastElementPresenter.
     */
    public final int $id;

    public EventDispatchConsumer(int i) {
        this.$id = i;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.$id) {
            case 0:
                // The reload target is two nested fields deep in the browser object. The null
                // check comes from the SDK's own util Objects class, not java.util.
                Objects.requireNonNull(((com.smaato.sdk.core.browser.a_2) obj).b.e).reload();
                return;
            case 1:
                ((ProcessLifecycleOwner.Listener) obj).onFirstActivityStarted();
                return;
            case 2:
                SmaatoSdkViewModel.a((Consumer) obj);
                return;
            case 3:
                ((ClosableView.OnCloseClickListener) obj).onCloseClick();
                return;
            case 4:
                ((RichMediaWebView.Callback) obj).onError();
                return;
            case 5:
                VideoModuleInterface.y((DiRegistry) obj);
                return;
            case 6:
                MediaFileParser.d((ParseError) obj);
                return;
            case 7:
                DiMacros.c((DiRegistry) obj);
                return;
            case 8:
                DiPlayerLayer.l((DiRegistry) obj);
                return;
            case 9:
                ((VastVideoPlayer.EventListener) obj).onClose();
                return;
            case 10:
                ((VastVideoPlayer.EventListener) obj).onResumed();
                return;
            // Passing true shows the indicator; PresenterDispatchConsumer with id 8 hides it again
            // with false.
            case 11:
                ((VastVideoAdPlayerView) obj).showProgressIndicator(true);
                return;
            default:
                ((VastElementPresenter) obj).onConfigurationChanged();
                return;
        }
    }
}
