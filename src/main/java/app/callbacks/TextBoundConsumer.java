/*
 * Carries a fixed string into callbacks that supply only one argument. Depending on the id, accept
 * gives the string to a browser-activity helper with a TextView, passes it straight to another
 * Consumer, or hands it to a VAST presenter helper with a listener.
 */
package app.callbacks;

import android.widget.TextView;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

// Runs one of several actions with the bound string, chosen by its id.
public final class TextBoundConsumer implements Consumer {
    /**
     * Values 0 and 1 pick their cases; any other value takes the presenter branch.
     */
    public final int $id;
    public final String text;

    public TextBoundConsumer(String text, int id) {
        this.$id = id;
        this.text = text;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        String text = this.text;
        switch (this.$id) {
            case 0:
                SmaatoSdkBrowserActivity.j((TextView) obj, text);
                return;
            case 1:
                ((Consumer) obj).accept(text);
                return;
            default:
                VastElementPresenterImpl.c(text, (VastElementPresenter.Listener) obj);
                return;
        }
    }
}
