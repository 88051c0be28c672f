// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the MRAID interactor
// between a rich media ad and its view, and the lambdas that tell its callback of the ad's state.
// It loads no ad, so there is no ad to tell of its visibility, size or placement.
package com.smaato.sdk.richmedia.mraid.interactor;

import android.graphics.Rect;

import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAppOrientation;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExposureProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidLocationProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.PlacementType;

public class MraidInteractor {
    public void handleVisibilityParamsCheck() {
    }

    public void handleUrlOpen(String url) {
    }

    public void handleExpand(String url) {
    }

    public void handlePlayVideo(String url) {
    }

    public void handleAddEventListener(String event) {
    }

    public static void C(Rect rect, Callback callback) { }
    public static void H(Callback callback) { }
    public static void h(String url, Callback callback) { }
    public static void k(Callback callback) { }
    public static void w(MraidExposureProperties properties, Callback callback) { }
    public static void notifyAppOrientation(MraidAppOrientation orientation, Callback callback) { }
    public static void notifyBounds(Rect rect, Callback callback) { }
    public static void notifyLocationProperties(MraidLocationProperties properties, Callback callback) { }
    public static void notifyOrientationProperties(MraidOrientationProperties properties, Callback callback) { }
    public static void notifyPlacementType(PlacementType placementType, Callback callback) { }
    public static void notifyRect(Rect rect, Callback callback) { }

    public interface Callback {
        void processLoadCompleted();

        void processVisibilityParamsCheck();

        void processCollapse();

        void processHide();

        void processRestoreOriginalOrientation();
    }
}
