/*
 * Emits each forum that ForumManager returns for the session's context, one item per forum,
 * skipping those whose site type is 3. It completes once the list is exhausted.
 */
package app.api;

import com.melvodex.base.model.MelvodexForum;

import app.forum.ForumManager;

import java.util.List;

import rx.Emitter;
import rx.Observer;
import rx.functions.Action1;

public final class SearchEmitter implements Action1<Emitter<MelvodexForum>> {

    public final SearchSession source;

    public SearchEmitter(SearchSession source) {
        this.source = source;
    }

    @Override
    public void call(Emitter<MelvodexForum> emitter) {
        List<MelvodexForum> forums = ForumManager.Holder.INSTANCE.getForums(source.context);
        Observer<MelvodexForum> suggests = emitter;
        for (MelvodexForum forum : forums) {
            // Forums with site type 3 are left out of the stream.
            if (forum.getSiteType() == 3) continue;
            suggests.onNext(forum);
        }
        // Completes after the last forum, and at once when the list is empty.
        suggests.onCompleted();
    }

}
