/*
 * Chains four stages with flatMap: stored subscribed subforums, subscribed sytaria of the forum,
 * the server's subscribed forums, and the upload of the result. Each stage starts only after the
 * previous one emits. The emitted value is ignored by the next stage, which reads and changes the
 * shared lists instead. The final emission is the shared subscribedSubforums list as
 * SytariaUploader leaves it.
 */
package app.forum;

import android.content.Context;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;

import app.base2.BaseActivity;
import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

/**
 * Builds the subscribed sytaria list for one forum in four stages that share the two lists held
 * here.
 */
public final class SytariaLoader {
    public final Context context;
    public final ForumStatus forumStatus;
    /**
     * Shared by all four stages and rebuilt by the first one on each run. The last stage removes
     * entries that are missing from the stored forum data.
     */
    public final ArrayList<Sytaria> subscribedSubforums = new ArrayList();
    /**
     * Collects entries that SytariaUploader drops from subscribedSubforums. The first stage clears
     * only subscribedSubforums, not this list.
     */
    public final ArrayList<Sytaria> removedSubforums = new ArrayList();

    public SytariaLoader(BaseActivity baseActivity, ForumStatus forumStatus) {
        super();
        // Later stages pass this context to engines, the subscription manager and the upload
        // request.
        this.context = baseActivity.getApplicationContext();
        this.forumStatus = forumStatus;
    }

    /**
     * Nothing runs until subscription. Because the stages change the loader's lists, two
     * overlapping subscriptions on one loader share and change the same lists.
     */
    public final Observable<ArrayList<Sytaria>> loadSubforums() {
        return Observable.create(new SubscribedSubforumsAction(this), Emitter.BackpressureMode.BUFFER)
                .flatMap(new Func1() {
                    @Override // rx.functions.Func1
                    public final Object call(Object obj) {
                        return Observable.create(new ForumSubforumsAction(SytariaLoader.this), Emitter.BackpressureMode.BUFFER);
                    }
                }).flatMap(new Func1() {
                    @Override // rx.functions.Func1
                    public final Object call(Object obj) {
                        return Observable.create(new SubscribedForumSync(SytariaLoader.this), Emitter.BackpressureMode.BUFFER);
                    }
                }).flatMap(new Func1() {
                    @Override // rx.functions.Func1
                    public final Object call(Object obj) {
                        return Observable.create(new SytariaUploader(SytariaLoader.this), Emitter.BackpressureMode.BUFFER);
                    }
                });
    }
}
