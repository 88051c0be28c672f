/*
 * Holds two captured values and, on accept(), combines them with the supplied callback for one of
 * three actions. Kind 0 logs and performs a redirect to an external app in a browser view. Kind 1
 * reports an interstitial error to its listener. Any other kind passes two lists and a parse
 * result to VerificationParser.d.
 */
package app.callbacks;

import android.content.Intent;

import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.browser.a_2$a;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import java.util.List;

public final class ExternalAppConsumer implements Consumer {
    // Selects which callback accept() forwards to.
    public final int kind;
    public final Object first;
    public final Object second;


    public ExternalAppConsumer(int kind, Object first, Object second) {
        this.kind = kind;

        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object callback) {
        switch (kind) {
            case 0: {
                // The redirect intent is logged through callbackImpl.this$0.a before browserView
                // performs it, so the log entry exists even if the redirect call fails.
                a_2$a callbackImpl = (a_2$a)first;
                Intent intent = (Intent)second;
                BrowserView browserView = (BrowserView) callback;

                callbackImpl.this$0.a.debug(LogDomain.BROWSER, "Redirecting to the external app: %s", intent.toString());
                browserView.redirectToExternalApp(intent);
                return;
            }
            case 1: {
                InterstitialAd interstitial = (InterstitialAd)first;
                InterstitialError error = (InterstitialError)second;

                final EventListener listener = (EventListener) callback;
                listener.onAdError(interstitial, error);
                return;
            }
            // Any kind other than 0 or 1 treats first and second as lists and the argument as the
            // parse result.
            default: {
                VerificationParser.d((List)first, (List)second, (ParseResult)callback);
                return;
            }
        }
    }
}
