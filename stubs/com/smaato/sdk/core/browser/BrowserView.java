// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the view of its
// in-app browser.
package com.smaato.sdk.core.browser;

import android.content.Intent;

public interface BrowserView {
    void closeBrowser();

    void redirectToExternalApp(Intent intent);
}
