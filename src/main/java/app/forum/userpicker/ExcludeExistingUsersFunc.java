/*
 * Rx map step that drops users whose display name or user name appears in the fragment's
 * excludedNames. The users it keeps go into a new list in their original order.
 */
package app.forum.userpicker;

import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public final class ExcludeExistingUsersFunc implements Func1 {

    public final UserPickerFragment presenter;

    public ExcludeExistingUsersFunc(UserPickerFragment userPickerFragment) {
        this.presenter = userPickerFragment;
    }

    @Override
    public final Object call(Object obj) {
        // When either list passes the G check, the incoming list object itself is returned without
        // filtering. A fresh list is built only in the other case.
        List arrayList;
        List<UserBean> items = (List<UserBean>) obj;
        if (!androidx.room.m_2.G(items) && !androidx.room.m_2.G(presenter.excludedNames)) {
            arrayList = new ArrayList();
            for (UserBean user : items) {
                if (!presenter.excludedNames.contains(user.getForumUserDisplayNameOrUserName())) {
                    arrayList.add(user);
                }
            }
        } else {
            arrayList = items;
        }
        return arrayList;
    }
}
