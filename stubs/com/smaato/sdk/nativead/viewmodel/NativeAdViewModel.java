// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the view model of a
// native ad and its renderer's lifecycle observer. No ad is loaded, so there is no result to handle.
package com.smaato.sdk.nativead.viewmodel;

import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.nativead.NativeAdRenderer;

import java.lang.ref.WeakReference;

public class NativeAdViewModel {
    public WeakReference<NativeAdRenderer> nativeAdRendererRef = new WeakReference<>(null);

    public static void h(NativeAdViewModel viewModel, AdResponse response) { }
    public static void handleLoadError(NativeAdViewModel viewModel, Throwable error) { }

    public static class RendererLifecycleObserver {
        public NativeAdViewModel this$0;
    }
}
