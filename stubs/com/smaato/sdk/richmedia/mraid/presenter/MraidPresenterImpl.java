// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the presenter of an
// MRAID ad and the lambdas the app's consumer groups call. No ad is shown, so they do nothing.
package com.smaato.sdk.richmedia.mraid.presenter;

import android.content.Context;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public class MraidPresenterImpl {
    public OrientationManager orientationManager = new OrientationManager();

    public static void c(MraidPresenterImpl presenter, RichMediaAdContentView view) { }
    public static void j(Boolean flag, Consumer consumer) { }
    public static void onActionDone(MraidPresenterImpl presenter, Whatever whatever) { }
    public static void onActionFinished(MraidPresenterImpl presenter, Whatever whatever) { }

    public static class OrientationManager {
        public void applyOrientationProperties(Context context, MraidOrientationProperties properties) {
        }
    }
}
