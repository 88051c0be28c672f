// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the presenter of its
// in-app browser (minified name), with the fields the app's consumer groups read.
package com.smaato.sdk.core.browser;

import android.content.ClipboardManager;

import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.log.Logger;

public class a_2 {
    public Logger a;
    public BrowserModel b;
    public LinkHandler d;
    public ClipboardManager e;
    public BrowserView f;
}
