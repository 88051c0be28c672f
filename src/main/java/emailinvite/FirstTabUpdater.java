/*
 * Action that shows a received contact list in the activity's first tab by passing it to
 * updatePageContents with fragments[0].
 */
package emailinvite;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.melvodex.base.model.UserBean;

import java.util.List;

import rx.functions.Action1;

public final class FirstTabUpdater implements Action1 {
    public final EmailContactActivity activity;

    public FirstTabUpdater(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        List<UserBean> userList = (List) object;
        EmailContactActivity activity = this.activity;
        activity.updatePageContents(activity.fragments[0], userList);
    }
}
