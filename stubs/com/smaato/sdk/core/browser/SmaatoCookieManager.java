// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the cookie sync of
// its in-app browser. Nothing is synced: the browser opens no ad page.
package com.smaato.sdk.core.browser;

public class SmaatoCookieManager {

    public void startSync() {
    }

    public void stopSync() {
    }

    public void forceCookieSync() {
    }
}
