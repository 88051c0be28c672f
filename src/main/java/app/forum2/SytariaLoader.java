/*
 * Reads cached category entries for the fragment's forum through the DAO and fills each entry's
 * child forum list from a second DAO query. It then emits them as one Slot tagged 4 and completes.
 * The DAO reads run each time this emitter callback is invoked.
 */
package app.forum2;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;

import java.util.List;

import androidx.room.m_2;
import app.ads.Slot;
import rx.Emitter;
import rx.functions.Action1;

public final class SytariaLoader implements Action1 {

    public final ForumFeedFragment parent;

    public SytariaLoader(ForumFeedFragment parent) {
        this.parent = parent;
    }

    @Override
    public void call(Object value) {
        Emitter<Slot> producer = (Emitter<Slot>) value;
        List<Sytaria> items = TkForumDaoCore.getSytariaDao().fetchCategoryDataOrderAscByName(parent.forumStatus.getForumId(), 10);
        if (m_2.L(items)) {
            for (Sytaria item : items) {
                List<Sytaria> subforums = TkForumDaoCore.getSytariaDao().fetchChildData(parent.forumStatus.getForumId(), item.getSytariaId());
                // An entry's existing children are replaced only when m_2.L holds for the child
                // query's result; otherwise they are left as they were.
                if (m_2.L(subforums)) {
                    item.getChildForumList().clear();
                    item.getChildForumList().addAll(subforums);
                }
            }
        }
        // The slot is emitted even when m_2.L(items) is false, carrying whatever the category
        // query returned.
        producer.onNext(new Slot(4, parent.forumStatus.getId(), items));
        producer.onCompleted();
    }

}
