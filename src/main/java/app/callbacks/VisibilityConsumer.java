/*
 * Has the same shape as ViewVisibilityConsumer but calls a different static browser-activity
 * helper; the argument must be a View.
 */
package app.callbacks;

import android.view.View;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;

public final class VisibilityConsumer implements Consumer {
    public final boolean value;

    public VisibilityConsumer(boolean value) {
        this.value = value;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        boolean value = this.value;
        SmaatoSdkBrowserActivity.f((View) obj, value);
    }
}
