/*
 * Dialog button listener that retries by calling the handler's loadPage with value 1 and an empty
 * key.
 */
package app.sytaria;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final TopicMenuHandler handler;

    public RetryClickListener(TopicMenuHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.handler.loadPage(1, "");
    }
}
