package app.callbacks;

import android.widget.TextView;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

// Runs one of several actions with the bound string, chosen by its id.
public final class TextBoundConsumer implements Consumer {
    public final int $id;
    public final String text;

    public TextBoundConsumer(String str, int i) {
        this.$id = i;
        this.text = str;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        String str = this.text;
        // Ids 0 and 1 are explicit; any other id hands the string to the presenter listener path.
        switch (this.$id) {
            case 0:
                SmaatoSdkBrowserActivity.j((TextView) obj, str);
                return;
            case 1:
                ((Consumer) obj).accept(str);
                return;
            default:
                VastElementPresenterImpl.c(str, (VastElementPresenter.Listener) obj);
                return;
        }
    }
}
