/*
 * Filters a user list emitted in an Rx chain, dropping every UserBean whose display-or-user name
 * appears in the picker's excludedNames.
 */
package app.forum.userpicker;


import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Func1;

public final class ExcludeNamesFilter implements Func1 {
    public final UserPickerFragment picker;

    public ExcludeNamesFilter(UserPickerFragment picker) {
        this.picker = picker;
    }

    @Override
    public Object call(Object object) {
        List allowedUsers = (List) object;
        // Filtering runs only when the guard on both lists lets it through; otherwise the incoming
        // list is returned as is. When it runs, a new list is built, so the input list is only
        // iterated, never changed.
        if ((!androidx.room.m_2.G(this.picker.excludedNames)) && (!androidx.room.m_2.G(allowedUsers))) {
            ArrayList result = new ArrayList();
            Iterator it = allowedUsers.iterator();
            while (it.hasNext()) {
                UserBean user = (UserBean) it.next();
                if (!this.picker.excludedNames.contains(user.getForumUserDisplayNameOrUserName())) {
                    result.add(user);
                }
            }
            allowedUsers = result;
        }
        return allowedUsers;
    }
}
