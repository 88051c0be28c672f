/*
 * Handles the submit button of the delete-topic dialog. It hides the keyboard, turns the radio
 * selection and reason text into an IntStringPair, emits that pair once, then completes the
 * emitter.
 */
package app.thread;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

import app.ads.IntStringPair;
import app.util.KeyboardUtils;

import com.melvodex.volvocarsclub.R;

import rx.Emitter;

public final class DeleteTopicSubmitListener implements DialogInterface.OnClickListener {
    public final EditText reasonInput;
    public final RadioGroup typeGroup;
    public final Emitter emitter;
    public final DeleteTopicDialogAction parent;

    public DeleteTopicSubmitListener(DeleteTopicDialogAction parent, EditText reasonInput,
                                     Emitter emitter, RadioGroup typeGroup) {
        this.parent = parent;
        this.reasonInput = reasonInput;
        this.emitter = emitter;
        this.typeGroup = typeGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        KeyboardUtils.hideKeyboard(parent.fragment.activity, reasonInput);
        // The soft_delete button gives type 1; any other selection, including none (id -1), gives
        // type 2.
        int type = typeGroup.getCheckedRadioButtonId() == R.id.soft_delete
                ? 1 : 2;
        IntStringPair data = new IntStringPair(type, reasonInput.getText().toString());
        emitter.onNext(data);
        // Completing right after the single onNext ends the stream with exactly one value.
        emitter.onCompleted();
    }
}
