// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the lifecycle of the
// app's process and its listener. Its lambdas that post to a handler post nothing: no ad listens.
package com.smaato.sdk.core.lifecycle;

import android.os.Handler;

public class ProcessLifecycleOwner {
    public static void postOnHandler(ProcessLifecycleOwner owner, Handler handler) { }
    public static void dispatchOnHandler(ProcessLifecycleOwner owner, Handler handler) { }

    public interface Listener {
        void onFirstActivityStarted();

        void onLastActivityStopped();
    }
}
