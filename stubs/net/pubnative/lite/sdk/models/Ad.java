// Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves. It loads no ad,
// so there is never an ad whose content-info icon is clicked: the click handlers do nothing.
package net.pubnative.lite.sdk.models;

import android.view.View;

import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public class Ad {
    public static void a(PNAPIContentInfoView view, View clicked) {
    }

    public static void b(PNAPIContentInfoView view, ContentInfoIconAction action, View clicked) {
    }

    public static void d(PNAPIContentInfoView view, ContentInfoIconAction action, View clicked) {
    }

    public static void e(PNAPIContentInfoView view, ContentInfoIconAction action, View clicked) {
    }
}
