/*
 * Deletes a batch of posts by sending one "m_delete_post" request per post through a single
 * engine, whose replies go to a ForumThreadLoader that wraps the subscriber's emitter. Each
 * request carries the post id, the delete mode and, when a reason is given, the reason as UTF-8
 * bytes.
 */
package app.thread2;

import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.PostData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.functions.Action1;

public final class DeletePostsAction implements Action1 {
    public final ThreadEngine service;
    public final List posts;
    public final int deleteMode;
    public final String reason;

    public DeletePostsAction(ThreadEngine threadEngine, ArrayList arrayList,
                             int n10, String string2) {
        this.service = threadEngine;
        this.posts = arrayList;
        this.deleteMode = n10;
        this.reason = string2;
    }

    @Override
    public final void call(Object object) {
        Emitter emitter = (Emitter) object;
        // One engine and one callback serve every request in the loop, so all replies for the
        // batch reach the same emitter.
        MelvodexEngine melvodexEngine = new MelvodexEngine(new ForumThreadLoader(emitter), this.service.forumStatus, this.service.context, null);
        for (int i10 = 0; i10 < this.posts.size(); ++i10) {
            ArrayList<Object> arrayList = new ArrayList<Object>();
            arrayList.add(((PostData) this.posts.get(i10)).getPostIdOrEmpty());
            arrayList.add(this.deleteMode);
            if (this.reason != null) {
                try {
                    arrayList.add(this.reason.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // Java guarantees UTF-8 support, so this default-charset fallback only
                    // satisfies the checked exception.
                    arrayList.add(this.reason.getBytes());
                }
            }
            melvodexEngine.sendAsyncList("m_delete_post", arrayList);
        }
    }
}
