// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the lambdas of its ad
// store. It loads no ad, so there is no result or error to pass on.
package com.smaato.sdk.core.mvvm.repository;

import com.smaato.sdk.core.util.fi.Consumer;

public class SmaatoSdkRepository {
    public static void forwardError(Consumer consumer, Throwable error) { }
    public static void g(Consumer consumer) { }
    public static void h(Consumer consumer, Exception error) { }
}
