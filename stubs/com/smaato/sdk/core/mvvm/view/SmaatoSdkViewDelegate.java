// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the delegate behind its
// ad views. It loads no ad, so there is no ad view and a click on one does nothing.
package com.smaato.sdk.core.mvvm.view;

import android.view.View;

import com.smaato.sdk.core.ui.AdContentView;

public class SmaatoSdkViewDelegate {
    public static void b(SmaatoSdkViewDelegate delegate, View clicked) {
    }

    public static void a(SmaatoSdkViewDelegate delegate, AdContentView view, Boolean visible) {
    }
}
