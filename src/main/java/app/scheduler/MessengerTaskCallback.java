/*
 * Reports a task's integer result through a Messenger. The stored tag travels in the message's
 * data bundle.
 */
package app.scheduler;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public final class MessengerTaskCallback implements TaskResultCallback {

    public final Messenger messenger;
    public final String tag;

    public MessengerTaskCallback(Messenger messenger, String tag) {
        this.messenger = messenger;
        this.tag = tag;
    }

    @Override
    public final void onTaskResult(int resultCode) {
        try {
            Messenger msg = this.messenger;
            Message message = Message.obtain();
            // The what field is fixed at 3 and arg1 holds the result code. A receiver reads the
            // tag from the data bundle under the key tag.
            message.what = 3;
            message.arg1 = resultCode;
            Bundle data = new Bundle();
            data.putString("tag", this.tag);
            message.setData(data);
            msg.send(message);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }
}
