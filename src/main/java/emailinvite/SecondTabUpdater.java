/*
 * Action that shows a received list of matched users in the activity's second tab by passing it to
 * updatePageContents with fragments[1].
 */
package emailinvite;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.melvodex.base.model.UserBean;

import java.util.List;

import rx.functions.Action1;

public final class SecondTabUpdater implements Action1 {
    public final EmailContactActivity activity;

    public SecondTabUpdater(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        List<UserBean> matchedUserList = (List) object;
        EmailContactActivity activity = this.activity;
        activity.updatePageContents(activity.fragments[1], matchedUserList);
    }
}
