// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the lifecycle of
// a lifecycle it adapts. Its lambdas that tell an observer of a lifecycle event tell nothing: no ad view
// observes one.
package com.smaato.sdk.core.lifecycle;

public class LifecycleAdapter implements Lifecycle {
    public static void d(LifecycleAdapter lifecycle, Lifecycle.Observer observer) { }
    public static void g(LifecycleAdapter lifecycle, Lifecycle.Observer observer) { }
    public static void deliverToObserver(LifecycleAdapter lifecycle, Lifecycle.Observer observer) { }
    public static void dispatchToObserver(LifecycleAdapter lifecycle, Lifecycle.Observer observer) { }
    public static void forwardToObserver(LifecycleAdapter lifecycle, Lifecycle.Observer observer) { }
}
