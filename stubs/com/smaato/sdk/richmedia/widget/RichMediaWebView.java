// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the web view of a rich
// media ad, its callback and its web view client (minified name).
package com.smaato.sdk.richmedia.widget;

public class RichMediaWebView {
    public boolean clicked;

    public interface Callback {
        void onError();

        void onRenderProcessGone();

        void onUrlClicked(String url);

        void handleMraidUrl(String url, boolean clicked);

        void onAdViolation(String violationType, String details);
    }

    public static class b {
        public RichMediaWebView this$0;
    }
}
