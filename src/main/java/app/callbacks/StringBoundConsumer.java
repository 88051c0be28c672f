/*
 * Binds one string to a Consumer for callbacks that supply only a single argument later. accept
 * pairs the stored string with that argument and hands both to one of four static helpers, chosen
 * by the id, in the browser activity, the MRAID JS methods or the VAST element view.
 */
package app.callbacks;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

// Runs one of several actions with the bound string, chosen by its id.
public final class StringBoundConsumer implements Consumer {
    /**
     * Values 0 to 2 pick their case; any other value uses the VAST element view branch.
     */
    public final int $id;
    /**
     * Captured once, so the same string goes to every accept call. The constructor stores null as
     * given, without checking it.
     */
    public final String name;

    public StringBoundConsumer(String name, int id) {
        this.$id = id;
        this.name = name;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        String name = this.name;
        switch (this.$id) {
            case 0:
                SmaatoSdkBrowserActivity.c(name, (com.smaato.sdk.core.browser.a_2) obj);
                return;
            case 1:
                MraidJsMethods.f(name, (BiConsumer) obj);
                return;
            case 2:
                MraidJsMethods.g(name, (BiConsumer) obj);
                return;
            default:
                VastElementView.d(name, (VastElementPresenter) obj);
                return;
        }
    }
}
