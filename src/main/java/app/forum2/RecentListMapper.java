/*
 * Caps a raw list at its first five entries and wraps them in a Slot tagged 6 for the fragment's
 * forum. The list stays empty when m_2.L(topics) is false, and six entries keep indices 0 to 4.
 */
package app.forum2;

import androidx.room.m_2;

import java.util.ArrayList;
import java.util.List;

import app.ads.Slot;
import rx.functions.Func1;

public final class RecentListMapper implements Func1 {

    public final ForumFeedFragment parent;

    public RecentListMapper(ForumFeedFragment parent) {
        this.parent = parent;
    }

    @Override
    public Object call(Object value) {
        List topics = (List) value;
        List items = new ArrayList();
        if (m_2.L(topics)) {
            int resourceSize = topics.size();
            if (resourceSize <= 5) {
                items.addAll(topics);
            } else {
                items.addAll(topics.subList(0, 5));
            }
        }
        return new Slot(6, parent.forumStatus.getId(), items);
    }
}
