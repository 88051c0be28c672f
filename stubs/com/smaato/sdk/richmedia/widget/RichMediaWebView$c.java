// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the holder (minified
// name) of the code the rich media web view's watchdog reads before it reports a dialog.
package com.smaato.sdk.richmedia.widget;

public class RichMediaWebView$c {
    public static int b;
}
