/*
 * Receives the loaded forum status for the forum search screen. On success it stores the status on
 * the activity and builds the tabs. On a TkRxException it shows that exception's message and
 * closes the screen.
 */
package app.forum.userpicker;

import android.widget.Toast;

import app.base2.BaseActivity;

import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.util.TkRxException;

import rx.Subscriber;

public final class SearchForumSubscriber extends Subscriber {
    public final ForumSearchActivity activity;

    public SearchForumSubscriber(ForumSearchActivity forumSearchActivity) {
        this.activity = forumSearchActivity;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
        BaseActivity baseActivity = activity;
        try {
            // Other error types are ignored and leave the screen open. Any exception while showing
            // the toast or finishing is swallowed.
            if ((th instanceof TkRxException)) {
                Toast.makeText(baseActivity, ((TkRxException) th).getMsg(), Toast.LENGTH_SHORT).show();
                baseActivity.finish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onNext(Object obj) {
        ForumStatus forumStatus = (ForumStatus) obj;
        boolean searchSubmitted = ForumSearchActivity.searchSubmitted;
        ForumSearchActivity forumSearchActivity = activity;
        // The status is assigned before setupTabs runs, so the tabs are built after it is set.
        forumSearchActivity.forumStatus = forumStatus;
        forumSearchActivity.setupTabs();
    }
}
