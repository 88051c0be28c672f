// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the lambdas of its ad
// view model. No ad is loaded, so they pass nothing on.
package com.smaato.sdk.core.mvvm.viewmodel;

import com.smaato.sdk.core.util.fi.Consumer;

public class SmaatoSdkViewModel {
    public static void a(Consumer consumer) { }
    public static void passFlag(Boolean flag, Consumer consumer) { }
    public static void processValue(SmaatoSdkViewModel viewModel, String value) { }
}
