/*
 * Loads a forum's subforum list off the main thread and hands it to the picker screen.
 * SytariaListLoader runs synchronously inside a callable on the io scheduler. The result is
 * delivered on the main thread, where the screen's list is replaced and redrawn. The chain is
 * bound to the host's lifecycle through its bindToLifecycle.
 */
package loader;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.syledor.tapatalkpro.settings.AllSytariaListActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.forum.sytaria.SytariaListLoader;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Reads a forum's subforums for the sub-forum picker (SytariaListLoader: the cached list while it
 * is fresh, else get_forum) and shows them there.
 */
public final class ForumLoader {

    public static void loadForum(final AllSytariaListActivity host, final ForumStatus forumStatus,
                                 final boolean forceRefresh, final boolean forceReload) {
        Observable.fromCallable(new Callable<ArrayList<Sytaria>>() {
                    @Override
                    public ArrayList<Sytaria> call() {
                        SytariaListLoader loader = new SytariaListLoader(host, forumStatus, forceRefresh, forceReload);
                        // run() completes before getSubforums() is read, because both happen in
                        // order on the same io thread.
                        loader.run();
                        return loader.getSubforums();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(host.<ArrayList<Sytaria>>bindToLifecycle())
                .subscribe(new Action1<ArrayList<Sytaria>>() {
                    @Override
                    public void call(ArrayList<Sytaria> subforums) {
                        // Clearing before addAll replaces the list instead of appending, so a
                        // repeated load never duplicates rows.
                        host.allSubforums.clear();
                        host.allSubforums.addAll(subforums);
                        host.showAllSubforums();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // On failure the screen still redraws with the list it already held, so
                        // the picker is not left without a refresh.
                        host.showAllSubforums();
                    }
                });
    }
}
