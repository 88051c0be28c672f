package app.forum.userpicker;

import com.melvodex.base.model.UserBean;

import java.util.Iterator;
import java.util.List;

import rx.functions.Func1;

public final class SearchUserInsertFunc implements Func1 {
    public final UserPickerFragment presenter;
    public final String keyword;

    public SearchUserInsertFunc(UserPickerFragment userPickerFragment, String str) {
        this.presenter = userPickerFragment;
        this.keyword = str;
    }

    @Override
    public final Object call(Object obj) {
        List list = (List) obj;
        boolean isCollectionNotEmpty = androidx.room.m_2.L(list);
        String str = keyword;
        if (isCollectionNotEmpty) {
            Iterator it = list.iterator();
            boolean found = false;
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((UserBean) it.next()).getForumUserDisplayNameOrUserName().equals(str)) {
                    found = true;
                    break;
                }
            }
            // Put the typed name first when no result matches it exactly
            if (!found) {
                UserBean userBean = new UserBean();
                userBean.setForumUserDisplayName(str);
                userBean.setFid(presenter.forumStatus.getId());
                list.add(0, userBean);
            }
            return list;
        }
        return list;
    }
}
