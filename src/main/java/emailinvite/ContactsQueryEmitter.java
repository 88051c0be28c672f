/*
 * Reads email entries from the device contacts provider and emits them as UserBean objects
 * carrying a name and an email, for use with Observable.create. The query is optional. With a
 * query, rows whose display name or email address match it are returned. Without one, every email
 * entry is read, sorted by display name.
 */
package emailinvite;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

import account.session.UserPrefs;
import app.util.StringUtils;

public final class ContactsQueryEmitter implements Action1 {

    public final EmailContactActivity activity;
    public final String query;

    public ContactsQueryEmitter(EmailContactActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void call(Object object) {
        Emitter emitter = (Emitter) object;
        ArrayList items = new ArrayList();
        String[] projection = new String[]{"contact_id", "display_name", "data1"};
        String selection = null;
        String[] selectionArgs = null;
        // The second argument wraps the query in % signs, so any email containing the query
        // matches; the name pattern comes from b_2.c.
        if (!StringUtils.isEmpty(query)) {
            selectionArgs = new String[]{android.support.v4.media.b_2.c(query, "%"), android.support.v4.media.StringJoins.surround("%", query, "%")};
            selection = "display_name LIKE ? OR data1 LIKE ?";
        }

        // The signed-in user's own email is compared exactly, so it is left out of the list.
        String currentEmail = UserPrefs.getInstance().getEmail();
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, selection, selectionArgs, "display_name ASC");
        // If the cursor is null, nothing is emitted.
        if (cursor != null) {
            int nameColumn = cursor.getColumnIndex("display_name");
            int emailColumn = cursor.getColumnIndex("data1");

            while (true) {
                if (!cursor.moveToNext()) {
                    break;
                }
                String name = cursor.getString(nameColumn);
                String email = cursor.getString(emailColumn);
                // Rows missing a name or an email are dropped.
                if (!(StringUtils.isEmpty(email) || StringUtils.isEmpty(name))) {
                    UserBean contact = new UserBean();
                    contact.setUserName(name);
                    contact.setEmail(email);
                    if (!contact.getEmail().equals(currentEmail)) {
                        items.add(contact);
                    }
                }
                // Collection stops once 500 contacts are kept; skipped rows don't count toward the
                // limit.
                if (items.size() >= 500) {
                    break;
                }
            }
            emitter.onNext(items);
            cursor.close();
        }
    }
}
