// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the lambdas of its
// banner view model that the app's dispatchers call. No banner is loaded, so they do nothing.
package com.smaato.sdk.banner.viewmodel;

import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.mvvm.model.AdRequest;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.util.fi.Consumer;

public class BannerViewModel {
    public static void handleAdResponse(BannerViewModel viewModel, AdResponse response) { }
    public static void handleLoadError(BannerViewModel viewModel, Throwable error) { }
    public static void notifyBannerError(BannerViewModel viewModel, BannerError error, BannerView view) { }
    public static void j(Consumer consumer, BannerView view) { }
    public static void m(BannerViewModel viewModel, AdRequest request) { }
}
