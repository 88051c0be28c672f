/*
 * Maps an OnlineUsersResult to one that holds only the users marked online. The input is returned
 * as it is when it did not succeed or its users fail the check.
 */
package app.forum;

import app.forum.action.OnlineUsersHandler;

import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.Iterator;

import rx.functions.Func1;

public final class OnlineUserFilter implements Func1 {
    @Override
    public final Object call(Object object) {
        OnlineUsersHandler.OnlineUsersResult onlineUsersResult = (OnlineUsersHandler.OnlineUsersResult) object;
        if (onlineUsersResult.success && androidx.room.m_2.L(onlineUsersResult.users)) {
            ArrayList arrayList = new ArrayList();
            Iterator it = onlineUsersResult.users.iterator();
            while (it.hasNext()) {
                UserBean userBean = (UserBean) it.next();
                if (userBean.isOnline()) {
                    arrayList.add(userBean);
                }
            }
            // A new result replaces the input, so the reply's errorMessage and reason are dropped
            // and success is set to true. The input's own list is left unmodified.
            onlineUsersResult = new OnlineUsersHandler.OnlineUsersResult();
            onlineUsersResult.success = true;
            onlineUsersResult.users = new ArrayList(arrayList);
        }
        return onlineUsersResult;
    }
}
