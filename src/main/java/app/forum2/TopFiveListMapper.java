/*
 * Keeps the first five entries of a follow-status list, or all of them when there are five or
 * fewer. It wraps them in a Slot tagged 16, reaching the forum through ForumTopicsLoader's
 * fragment.
 */
package app.forum2;

import androidx.room.m_2;

import java.util.ArrayList;
import java.util.List;

import app.ads.Slot;
import rx.functions.Func1;

public final class TopFiveListMapper implements Func1 {

    public final ForumTopicsLoader parent;

    public TopFiveListMapper(ForumTopicsLoader parent) {
        this.parent = parent;
    }

    @Override
    public Object call(Object value) {
        List topics = (List) value;
        List items = new ArrayList();
        if (m_2.L(topics)) {
            int resourceSize = topics.size();
            if (resourceSize > 5) {
                items.addAll(topics.subList(0, 5));
            } else {
                items.addAll(topics);
            }
        }
        return new Slot(16, parent.parent.forumStatus.getId(), items);
    }

}
