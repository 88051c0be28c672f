/*
 * Delivers two values captured at construction to a callback supplied later through accept(). The
 * kind decides where the pair goes: to a browser model callback as an HTTP error, through a
 * BaseWebViewClient helper, through a RichMediaAdContentView helper, or through a
 * VastElementPresenterImpl helper. Kind 1 has its own constructor that takes a web resource error
 * and request.
 */
package app.callbacks;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

public final class ErrorCallbackConsumer implements Consumer {
    // Selects which callback accept() forwards to.
    public final int kind;
    /**
     * first and second hold the captured pair, and their meaning depends on kind: for kinds 0 and
     * 1 first is the request and second is the response or the error.
     */
    public final Object first;
    public final Object second;

    /**
     * Shortcut for kind 1. The error goes into second and the request into first, matching how
     * case 1 reads them back.
     */
    public ErrorCallbackConsumer(WebResourceError error, WebResourceRequest request) {
        kind = 1;
        second = error;
        first = request;
    }

    /**
     * General form. The caller must order first and second the way the chosen branch casts them.
     */
    public ErrorCallbackConsumer(int dKind, Object dFirst, Object dSecond) {
        kind = dKind;

        first = dFirst;
        second = dSecond;
    }

    @Override
    public final void accept(Object callback) {
        switch (kind) {
            case 0: {
                ((BrowserModel.Callback) callback).onHttpError(
                               ((WebResourceRequest)first), ((WebResourceResponse) second));
                return;
            }
            case 1: {
                WebResourceError error = (WebResourceError) second;
                BaseWebViewClient.e(error, (WebResourceRequest) first,
                               ((BaseWebViewClient.WebViewClientCallback) callback));
                return;
            }
            case 2: {
                RichMediaAdContentView adContentView = (RichMediaAdContentView)first;
                RichMediaAdContentView.Callback cb = (RichMediaAdContentView.Callback)second;
                RichMediaAdContentView.d(
                                adContentView, cb, ((Whatever)callback));
                return;
            }
            default:
            {
                // Covers every kind other than 0 to 2, reading first as the presenter and second
                // as the exception.
                VastElementException exception_ = (VastElementException) second;

                VastElementPresenterImpl.a((VastElementPresenterImpl) first, exception_,
                               ((VastElementPresenter.Listener) callback));
            }
        }
    }
}
