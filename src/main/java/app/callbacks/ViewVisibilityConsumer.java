/*
 * Stores one boolean and, on every accept, casts the argument to View and hands both to a static
 * browser-activity helper, with no branching.
 */
package app.callbacks;

import android.view.View;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ViewVisibilityConsumer implements Consumer {
    public final boolean value;

    public ViewVisibilityConsumer(boolean value) {
        this.value = value;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        boolean value = this.value;
        SmaatoSdkBrowserActivity.d((View) obj, value);
    }
}
