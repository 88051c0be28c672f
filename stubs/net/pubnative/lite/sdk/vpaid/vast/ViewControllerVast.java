// Stand-in for HyBid (net.pubnative.lite.sdk), which no registry serves: the controller of its VAST
// player view. It plays no ad, so there is no close button to reveal and no click to answer.
package net.pubnative.lite.sdk.vpaid.vast;

import android.view.View;

import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

public class ViewControllerVast {
    public static void b(ViewControllerVast controller, View clicked) {
    }

    public static void c(ViewControllerVast controller, CloseButtonListener listener) {
    }
}
