/*
 * Side-effect step run on each device contact list before that list is joined into emails.
 * Depending on the m_2.G check, it either shows the list on the second tab or stores it as the
 * activity's contacts.
 */
package emailinvite;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.melvodex.base.model.UserBean;

import java.util.List;

import rx.functions.Action1;

public final class ContactListConsumer implements Action1 {
    public final EmailContactActivity activity;

    public ContactListConsumer(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        EmailContactActivity emailContactActivity;
        List<UserBean> contacts = (List) object;
        if (androidx.room.m_2.G(contacts)) {
            emailContactActivity = activity;
            emailContactActivity.updatePageContents(emailContactActivity.fragments[1], contacts);
        } else {
            activity.contacts = contacts;
        }

        emailContactActivity = activity;
        // The first tab is refreshed in both branches with activity.contacts, which the first
        // branch leaves unchanged.
        emailContactActivity.updatePageContents(emailContactActivity.fragments[0], activity.contacts);
    }
}
