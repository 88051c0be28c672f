/*
 * Carries an error code, a message and a detail. On accept() it reports them to a BrowserModel
 * callback for kind 0, or for any other kind through BaseWebViewClient.b to a web view client
 * callback.
 */
package app.callbacks;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;

public final class GeneralErrorConsumer implements Consumer {
    // Selects which callback accept() forwards to.
    public final int kind;
    public final int code;
    public final String detail;
    public final String message;

    /**
     * Parameters come in the order code, kind, message, detail; swapping the two int arguments
     * still compiles but selects the wrong branch.
     */
    public GeneralErrorConsumer(int dCode, int dKind, String dMessage, String dDetail) {
        kind = dKind;

        code = dCode;
        message = dMessage;
        detail = dDetail;
    }

    @Override
    public final void accept(Object callback) {
        String detail = this.detail;
        String message = this.message;
        int code = this.code;
        switch (kind) {
            case 0: {
                ((BrowserModel.Callback) callback).onGeneralError(code, message, detail);
                return;
            }
            default: {
                BaseWebViewClient.b(code, message, detail, ((BaseWebViewClient.WebViewClientCallback) callback));
                return;
            }
        }
    }
}
