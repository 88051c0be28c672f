// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the lifecycle of
// an activity. Its lambdas that tell an observer of a lifecycle event tell nothing: no ad view
// observes one.
package com.smaato.sdk.core.lifecycle;

public class ActivityLifecycle implements Lifecycle {
    public static void i(ActivityLifecycle lifecycle, Lifecycle.Observer observer) { }
    public static void deliverToObserver(ActivityLifecycle lifecycle, Lifecycle.Observer observer) { }
    public static void dispatchToObserver(ActivityLifecycle lifecycle, Lifecycle.Observer observer) { }
    public static void forwardToObserver(ActivityLifecycle lifecycle, Lifecycle.Observer observer) { }
    public static void signalObserver(ActivityLifecycle lifecycle, Lifecycle.Observer observer) { }
}
