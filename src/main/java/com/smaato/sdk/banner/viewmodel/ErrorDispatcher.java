/*
 * Defers one of four error-reporting calls behind a single Consumer. The constructor stores a
 * selector and two captured values, and accept later sends the object it receives, together with
 * those captured values, to the static helper that the selector picks. Every value is cast to the
 * type its branch expects, so a mismatch only surfaces as a ClassCastException when accept runs.
 */
package com.smaato.sdk.banner.viewmodel;

import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.VastBeaconParser;

import java.util.List;

public final class ErrorDispatcher implements Consumer {
    /**
     * Selector for accept: 0, 1 and 2 have their own cases, and any other value, negative ones
     * included, falls to the beacon-parser branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public /* synthetic */ ErrorDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // The banner view is the received object, while the view model and the error were
                // captured at construction.
                BannerViewModel.notifyBannerError((BannerViewModel) this.target, (BannerError) this.argument, (BannerView) obj);
                return;
            case 1:
                EventListenerNotifications.notifyError((EventListener) obj, (EventListenerNotifications) this.target, (Throwable) this.argument);
                return;
            case 2:
                // In this branch the received object is itself a Consumer, and the registry parser
                // reports the two captured strings to it.
                RegistryXmlParser.reportToConsumer((String) this.target, (String) this.argument, (Consumer) obj);
                return;
            default:
                // The received object is the exception, collected with the captured list and the
                // captured parser.
                VastBeaconParser.collectError((VastBeaconParser) this.target, (List) this.argument, (Exception) obj);
                return;
        }
    }
}
