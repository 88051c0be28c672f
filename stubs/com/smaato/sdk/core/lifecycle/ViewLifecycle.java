// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the lifecycle of
// a view. Its lambdas that tell an observer of a lifecycle event tell nothing: no ad view
// observes one.
package com.smaato.sdk.core.lifecycle;

public class ViewLifecycle implements Lifecycle {
    public static void d(ViewLifecycle lifecycle, Lifecycle.Observer observer) { }
    public static void dispatchToObserver(ViewLifecycle lifecycle, Lifecycle.Observer observer) { }
}
