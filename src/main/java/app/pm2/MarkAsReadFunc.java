/*
 * Turns a private message into a buffered Observable that fetches it by message id and box id,
 * after setting the local object to state 0.
 */
package app.pm2;

import com.syledor.tapatalkpro.bean.PrivateMessage;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

import app.pm.GetMessageAction;
import app.pm.PmActionHelper;

public final class MarkAsReadFunc implements Func1 {

    public final PmListFragment owner;

    public MarkAsReadFunc(PmListFragment owner) {this.owner = owner;}

    @Override
    public final Object call(Object o) {
        PrivateMessage message = ((PrivateMessage) o);
        // This changes the passed-in message itself, so any list holding it sees the new state.
        message.setMsgState(0);
        PmActionHelper repository = owner.pmRepository;
        String msgId = message.getMsgId();
        String boxId = message.getBoxId();
        return Observable.create(new GetMessageAction(repository, msgId, boxId), Emitter.BackpressureMode.BUFFER);
    }
}
