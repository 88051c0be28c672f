// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the handler that
// pauses its work while the app is in the background. Nothing is scheduled on it here.
package com.smaato.sdk.core.appbgdetection;

public class AppBackgroundAwareHandler {
    public static void a(AppBackgroundAwareHandler handler, Runnable action) { }

    public void unpauseAction() {
    }

    public static class a {
        public AppBackgroundAwareHandler this$0;
    }
}
