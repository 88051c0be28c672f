/*
 * Map step that adds a UserBean for the typed name at the top of the member search results when no
 * result has exactly that name.
 */
package app.forum.userpicker;

import com.melvodex.base.model.UserBean;

import java.util.Iterator;
import java.util.List;

import rx.functions.Func1;

public final class SearchUserInsertFunc implements Func1 {
    public final UserPickerFragment presenter;
    public final String keyword;

    public SearchUserInsertFunc(UserPickerFragment userPickerFragment, String keyword) {
        this.presenter = userPickerFragment;
        this.keyword = keyword;
    }

    @Override
    public final Object call(Object obj) {
        List list = (List) obj;
        boolean isCollectionNotEmpty = androidx.room.m_2.L(list);
        String typedName = keyword;
        // A list that fails the L check is returned unchanged, with no added entry.
        if (isCollectionNotEmpty) {
            Iterator it = list.iterator();
            boolean found = false;
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((UserBean) it.next()).getForumUserDisplayNameOrUserName().equals(typedName)) {
                    found = true;
                    break;
                }
            }
            // Put the typed name first when no result matches it exactly
            if (!found) {
                UserBean userBean = new UserBean();
                userBean.setForumUserDisplayName(typedName);
                userBean.setFid(presenter.forumStatus.getId());
                // Inserts into the received list itself, so that list must be mutable.
                list.add(0, userBean);
            }
            return list;
        }
        return list;
    }
}
