/*
 * Map step that replaces a contact list with whatever EmailContactActivity.filterNewContacts
 * returns for this activity and that list.
 */
package emailinvite;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.melvodex.base.model.UserBean;

import java.util.List;

import rx.functions.Func1;

public final class ContactListMapper implements Func1 {
    public final EmailContactActivity activity;

    public ContactListMapper(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object object) {
        List<UserBean> emailList = (List) object;
        return EmailContactActivity.filterNewContacts(activity, emailList);
    }
}
