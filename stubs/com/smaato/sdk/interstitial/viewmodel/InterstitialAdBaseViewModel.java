// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the view model of an
// interstitial ad. No ad is loaded, so there is no result to handle.
package com.smaato.sdk.interstitial.viewmodel;

import com.smaato.sdk.core.mvvm.model.AdResponse;

public class InterstitialAdBaseViewModel {
    public static void handleLoadError(InterstitialAdBaseViewModel viewModel, Throwable error) { }

    public void onAdLoadingSucceeded(AdResponse response) {
    }
}
