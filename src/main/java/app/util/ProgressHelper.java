package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.melvodex.volvocarsclub.R;

/**
 * A spinner dialog with a message, shown while a request runs. Show and dismiss are safe to call
 * when the activity is finishing or the dialog is not showing.
 */
public final class ProgressHelper {

    /** The message of a "connecting" spinner. */
    public static final int connectingMessageId = R.string.core_connecting;

    public final Context context;
    public final int messageId;
    public ProgressDialog dialog;

    public ProgressHelper(Context context) {
        this(context, R.string.core_loading);
    }

    public ProgressHelper(Context context, int messageId) {
        this.context = context;
        this.messageId = messageId;
    }

    public void show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.setMessage(context.getString(messageId));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            DebugLog.logError(e);
        }
    }

    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            DebugLog.logError(e);
        }
    }
}
