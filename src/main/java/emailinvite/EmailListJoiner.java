/*
 * Map step that turns a contact list into one comma-separated string of its non-empty emails.
 * InviteEmailsMapper then sends that string as the "emails" parameter.
 */
package emailinvite;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.melvodex.base.model.UserBean;

import java.util.List;

import rx.functions.Func1;

import app.util.StringUtils;

public final class EmailListJoiner implements Func1 {
    public final EmailContactActivity activity;

    public EmailListJoiner(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object object) {
        List<UserBean> emailList = (List) object;
        String joined = "";
        // When the m_2.G check holds, the result is an empty string.
        if (!androidx.room.m_2.G(emailList)) {
            StringBuilder sb = new StringBuilder("");
            boolean first = true;
            for (UserBean contact : emailList) {
                // Blank emails are skipped before any separator is written, so emails "a", "" and
                // "b" give "a,b" with no empty slot.
                if (!StringUtils.isEmpty(contact.getEmail())) {
                    if (first) {
                        first = false;
                    } else {
                        sb.append(",");
                    }
                    sb.append(contact.getEmail());
                }
            }
            joined = sb.toString();
        }

        return joined;
    }
}
