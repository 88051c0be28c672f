/*
 * Sends a report for a message using the text the user typed into the dialog. Empty text only
 * shows a toast. Otherwise the text is sent as bytes through ReportPmAction on an IO thread, and a
 * success toast appears on the main thread when a result arrives.
 */
package app.pm2;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.melvodex.iap.R;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.pm.PmActionHelper;
import app.pm.ReportPmAction;

public final class ReportClickListener implements DialogInterface.OnClickListener {

    public final PrivateMessageFragment owner;
    /**
     * Read when the button is clicked rather than when the listener is built, so it holds the
     * final typed text.
     */
    public final EditText input;
    /**
     * Fixed at construction, this identifies the message the report targets.
     */
    public final String msgId;

    public ReportClickListener(PrivateMessageFragment owner, EditText input, String msgId) {
        this.owner = owner;
        this.input = input;
        this.msgId = msgId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String msgText = input.getText().toString();
        if (msgText != null && !msgText.equals("")) {
            PmActionHelper repo = owner.pmRepository;
            // String.getBytes() with no argument encodes with the platform default charset.
            byte[] bytes = msgText.getBytes();
            Observable.create(new ReportPmAction(repo, msgId, bytes), Emitter.BackpressureMode.BUFFER)
                    .compose(owner.activity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public final void onCompleted() {
                        }

                        @Override
                        public final void onError(Throwable e) {
                        }

                        @Override
                        public final void onNext(Object o) {
                            PmActionHelper.ActionResult result = (PmActionHelper.ActionResult) o;
                            Toast.makeText(owner.activity, owner.activity.getString(R.string.report_successful), Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            Toast.makeText(owner.activity, owner.activity.getString(R.string.report_message_empty), Toast.LENGTH_LONG).show();
        }
    }
}
