/*
 * Pairs two captured objects with the value given to accept() for four actions. Kind 0 redirects a
 * browser to a new url; BuilderSetterConsumer kind 0 creates such instances with the browser
 * callback and url. Kind 1 updates an ad view through SmaatoSdkViewDelegate, and kind 2 reports
 * video properties to an OM video tracker. Any other kind applies verification data through
 * VerificationParser.c.
 */
package app.callbacks;

import com.iab.omid.library.smaato.adsession.media.MediaEvents;
import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.browser.a_2$a;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate;
import com.smaato.sdk.core.openmeasurement.OMVideoViewabilityTracker;
import com.smaato.sdk.core.openmeasurement.VideoProps;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import java.util.List;

public final class ViewConsumer implements Consumer {
    // Selects which callback accept() forwards to.
    public final int kind;
    public final Object first;
    public final Object second;

    public ViewConsumer(int kind, Object first, Object second) {
        this.kind = kind;

        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object callback) {
        switch (kind) {
            case 0: {
                // Kind 0 ignores the accept() argument and works only on the captured callback and
                // url.
                a_2$a browserCallback = (a_2$a) this.first;
                String url = (String) this.second;
                com.smaato.sdk.core.browser.a_2 browser = browserCallback.this$0;
                browser.a.debug(LogDomain.BROWSER, "Redirecting to other url: %s", url);
                BrowserModel browserModel = browser.b;
                // The url is checked before it is stored in the model's g and loaded through e. If
                // the check throws, g keeps its previous value; CleanupConsumer kind 3 later reads
                // g and logs an error when it is still null.
                Objects.requireNonNull(url, "Parameter url cannot be null for BrowserModel::load");
                browserModel.g = url;
                Objects.requireNonNull(browserModel.e).loadUrl(url);
                return;
            }
            case 1: {
                // Passes the Boolean argument through together with the captured delegate and
                // view.
                SmaatoSdkViewDelegate.a((SmaatoSdkViewDelegate) this.first,
                               (AdContentView) this.second, (Boolean) callback);
                return;
            }
            case 2: {
                OMVideoViewabilityTracker arg = (OMVideoViewabilityTracker) this.first;
                VideoProps chunkData = (VideoProps) this.second;
                MediaEvents mediaEvents = (MediaEvents) callback;
                // The MediaEvents argument is combined with the captured tracker and video
                // properties.
                OMVideoViewabilityTracker.b(arg, chunkData, mediaEvents);
                return;
            }
            default: {
                // Any kind other than 0 to 2 treats first as a Verification.Builder and second as
                // a list.
                VerificationParser.c((Verification.Builder) this.first, (List) this.second, (ParseResult) callback);
                return;
            }
        }
    }
}
