/*
 * Builds a comma-separated string of forum id and position pairs from a list and posts it as the
 * order field. It does nothing when the user is logged out or when m_2.G(originList) is true.
 */
package app.scheduler;

import android.content.Context;

import androidx.room.m_2;
import androidx.room.u_2;

import account.session.UserPrefs;
import app.forum.model.ForumListItem;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AjaxParamsHelper;

import java.util.HashMap;
import java.util.List;

public final class ForumListSaver {
    public final Context context;

    public ForumListSaver(Context context) {
        this.context = context;
    }

    public final void updateForumOrder(List originList) {

        if (!UserPrefs.getInstance().isLoggedIn()) return;
        if (m_2.G(originList)) return;

        // Starts empty, so a list with no MelvodexForum entries still sends an order made of just
        // the trailing bar.
        String orderStr = "";
        if (!m_2.G(originList)){
            StringBuilder builder = new StringBuilder(orderStr);
            boolean first = true;
            // Positions come from the index in the whole list, so skipped non-forum entries still
            // count: items [forum 5, other, forum 9] give 5:1,9:3.
            for (int index = 0; index < originList.size(); index++) {
                ForumListItem forum = (ForumListItem) originList.get(index);
                if (!(forum instanceof MelvodexForum)) continue;
                // The first flag keeps a comma from being written before the first pair.
                if (first) first = false;
                else builder.append(",");

                builder.append(((MelvodexForum) forum).getId());
                builder.append(":").append(index + 1);
            }
            orderStr = builder.toString();
        }

        u_2 params = u_2.b(context);
        params.c(true, true);
        HashMap map = params.a();
        // A trailing bar is always appended, so the example above is sent as 5:1,9:3|.
        map.put("order", orderStr + "|");
        AjaxParamsHelper.post(context, "https://api.forumhub.example/api/user/account/update_order", map);
    }
}
