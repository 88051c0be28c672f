/*
 * Caps the poll subject at 100 characters. Longer text triggers a toast, is cut back, and is
 * written into subjectText with the cursor at the end.
 */
package poll;

import com.syledor.tapatalkpro.forum.poll.CreatePollActivity;
import com.melvodex.iap.R;

import rx.functions.Action1;

import app.util.ToastUtils;

public final class PollTextLimitListener implements Action1 {

    public final CreatePollActivity activity;

    public PollTextLimitListener(CreatePollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // The incoming value must be a CharSequence; any other type throws ClassCastException.
        // Example: 105 characters keep the first 100.
        String newText = ((CharSequence) o).toString();
        if (newText.length() > 100) {
            int maxLen = 100;
            ToastUtils.showToast(activity.getString(R.string.poll_text_input_max, maxLen));
            String newNewText = newText.substring(0, maxLen);
            activity.subjectText.setText(newNewText);
            activity.subjectText.setSelection(newNewText.length());
        }
    }
}
