/*
 * Maps a private message list result to a Slot tagged 12 holding at most five messages. The list
 * stays empty on failure, when m_2.L(result.messages) is false, or when the first message is too
 * old.
 */
package app.forum2;

import app.pm.PmLoader;

import com.syledor.tapatalkpro.bean.PrivateMessage;

import java.util.ArrayList;
import java.util.List;

import androidx.room.m_2;
import app.ads.Slot;
import rx.functions.Func1;

public final class PrivateMessageMapper implements Func1 {

    public final ForumFeedFragment parent;

    public PrivateMessageMapper(ForumFeedFragment parent) {
        this.parent = parent;
    }

    @Override
    public Object call(Object value) {
        PmLoader.ListResult result = (PmLoader.ListResult) value;
        List<PrivateMessage> items = new ArrayList();
        if (result.success) {
            if (m_2.L(result.messages)) {
                PrivateMessage messages = result.messages.get(0);
                long timeStamp = 0;
                try {
                    timeStamp = messages.getTimeStamp();
                    // only when the newest message is younger than 90 days
                    if ((System.currentTimeMillis() - timeStamp * 1000) < 3600 * 24 * 30 * 3 * 1000L) {
                        if (result.messages.size() <= 5) {
                            items.addAll(result.messages);
                        } else {
                            items.addAll(result.messages.subList(0, 5));
                        }
                    }
                } catch (Exception e) {
                    // An exception from reading the timestamp or copying the list is printed, and
                    // the slot is still built from whatever items holds.
                    e.printStackTrace();
                }
            }
        }
        return new Slot(12, parent.forumStatus.getId(), items);
    }
}
