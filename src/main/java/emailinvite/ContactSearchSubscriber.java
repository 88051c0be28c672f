/*
 * Final subscriber of the contact lookup started in InviteContactsFragment; it receives the list
 * produced by the email search step. onNext may record the returned contacts' emails as invited
 * and store them as matchedContacts, then refreshes both tabs. onError shows an empty-search view
 * on any tab that has nothing listed.
 */
package emailinvite;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.melvodex.base.model.UserBean;
import com.melvodex.volvocarsclub.R;

import java.util.List;

import rx.Subscriber;

import app.util.StringUtils;

public final class ContactSearchSubscriber extends Subscriber {
    public final EmailContactActivity activity;

    public ContactSearchSubscriber(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable th) {
        boolean nonEmpty;
        EmailContactActivity emailContactActivity = activity;
        try {
            InviteContactsFragment fragment = emailContactActivity.fragments[1];
            // Nothing is done unless both tab fragments exist.
            if (!(fragment == null || emailContactActivity.fragments[0] == null)) {
                nonEmpty = false;
                PersonListAdapter adapter = fragment.adapter;
                // A tab counts as non-empty only when its adapter exists and holds at least one
                // item. Otherwise it gets the empty-search drawable and message.
                if (adapter != null && adapter.items.size() > 0) {
                    nonEmpty = true;
                }
                if (!nonEmpty) {
                    fragment = emailContactActivity.fragments[1];
                    fragment.setEmptyView(R.drawable.empty_search, fragment.getString(com.melvodex.iap.R.string.search_directory_result));
                }
                nonEmpty = false;
                adapter = emailContactActivity.fragments[0].adapter;
                if (adapter != null && adapter.items.size() > 0) {
                    nonEmpty = true;
                }
                if (!nonEmpty) {
                    fragment = emailContactActivity.fragments[0];
                    fragment.setEmptyView(R.drawable.empty_search, fragment.getString(com.melvodex.iap.R.string.search_directory_result));
                }
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onNext(Object obj) {
        List<UserBean> contactList = (List) obj;
        EmailContactActivity emailContactActivity;
        // The emails are collected and matchedContacts replaced only when the m_2.G check fails.
        // Otherwise the previous matches are shown again below.
        if (!androidx.room.m_2.G(contactList)) {

            for (UserBean contact : contactList) {
                // Blank emails are skipped, so the invited set holds only non-empty addresses.
                if (!StringUtils.isEmpty(contact.getEmail())) {
                    activity.invitedEmails.add(contact.getEmail());
                }
            }
            emailContactActivity = activity;
            emailContactActivity.matchedContacts = contactList;
        }
        emailContactActivity = activity;
        // The second tab gets the matches, and the first tab gets the device contacts passed
        // through filterNewContacts.
        emailContactActivity.updatePageContents(emailContactActivity.fragments[1], emailContactActivity.matchedContacts);
        emailContactActivity = activity;
        emailContactActivity.updatePageContents(emailContactActivity.fragments[0], EmailContactActivity.filterNewContacts(emailContactActivity, emailContactActivity.contacts));
    }
}
