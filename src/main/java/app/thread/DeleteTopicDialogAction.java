/*
 * Runs when its Observable is subscribed and shows a delete-topic dialog with a reason field and a
 * radio group for the delete type. The emitter it receives is handed to both buttons:
 * DeleteTopicSubmitListener emits the chosen type and reason, and CancelDeleteTopicListener fails
 * the stream.
 */
package app.thread;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.melvodex.volvocarsclub.R;

import rx.Emitter;
import rx.functions.Action1;

public class DeleteTopicDialogAction implements Action1 {
    public final ThreadFragment fragment;

    public DeleteTopicDialogAction(ThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        Emitter emitter = (Emitter) o;
        LayoutInflater inflater = LayoutInflater.from(fragment.activity);
        // Inflated against the fragment's view without attaching it, so the layout's params are
        // resolved but the dialog owns the view.
        LinearLayout viewLayout = (LinearLayout) inflater.inflate(R.layout.deletetopic,
                (ViewGroup) fragment.getView(), false);
        EditText editText = (EditText) viewLayout.findViewById(R.id.delete_reason);
        RadioGroup group = (RadioGroup) viewLayout.findViewById(R.id.delete_type);
        // The checkbox for deleting other posts is part of the shared layout and is hidden in this
        // dialog.
        viewLayout.findViewById(R.id.delete_other_post).setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        String title = fragment.activity.getString(com.melvodex.iap.R.string.delete_topic);
        builder.setTitle(title);
        // Back presses and outside taps cannot close the dialog, so the emitter is always ended by
        // one of the two buttons.
        builder.setCancelable(false);
        builder.setView(viewLayout);
        builder.setPositiveButton(com.melvodex.iap.R.string.submit,new DeleteTopicSubmitListener(this, editText, emitter, group));
        builder.setNegativeButton(com.melvodex.iap.R.string.cancel,new CancelDeleteTopicListener(emitter));
        builder.show();
    }
}
