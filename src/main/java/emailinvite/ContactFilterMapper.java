/*
 * Filters the activity's matchedContacts by a search query, and records the query as the
 * activity's searchKeyword.
 */
package emailinvite;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

import app.util.StringUtils;

public final class ContactFilterMapper implements Func1 {
    public final EmailContactActivity activity;

    public ContactFilterMapper(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object object) {
        String query = (String) object;
        activity.searchKeyword = query;

        List<UserBean> filteredContacts = new ArrayList<>();
        for (UserBean contact : activity.matchedContacts) {
            // The Melvodex username is preferred, and the contact name is used only when it is
            // empty.
            String name = StringUtils.isEmpty(contact.getTapaUsername()) ? contact.getUserName() : contact.getTapaUsername();
            // A contact is kept when its chosen name starts with the query or its email contains
            // it; both checks are case-sensitive. With query "ab", name "abc" matches, while name
            // "xab" matches only if the email holds "ab".
            if (name != null && name.startsWith(query)) {
                filteredContacts.add(contact);
            } else if (contact.getEmail() != null && contact.getEmail().contains(query)) {
                filteredContacts.add(contact);
            }
        }

        return filteredContacts;
    }
}
