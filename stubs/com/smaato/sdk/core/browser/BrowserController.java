// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the controller of its
// in-app browser and the callback its model calls.
package com.smaato.sdk.core.browser;

public class BrowserController {
    public BrowserView delegate;

    public static class ModelCallback {
        public BrowserController this$0;
    }
}
