// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the lifecycle of
// an androidx lifecycle owner. Its lambdas that tell an observer of a lifecycle event tell nothing: no ad view
// observes one.
package com.smaato.sdk.core.lifecycle;

public class AndroidXLifecycle implements Lifecycle {
    public static void d(AndroidXLifecycle lifecycle, Lifecycle.Observer observer) { }
    public static void f(AndroidXLifecycle lifecycle, Lifecycle.Observer observer) { }
    public static void deliverToObserver(AndroidXLifecycle lifecycle, Lifecycle.Observer observer) { }
    public static void dispatchToObserver(AndroidXLifecycle lifecycle, Lifecycle.Observer observer) { }
}
