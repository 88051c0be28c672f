package app.forum.action;

import android.app.Activity;
import android.widget.Toast;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import app.forum.actions2.AlertDialogs;
import app.social.ForumRequest;
import app.util.ResponseMap;
import app.util.StringUtils;

/**
 * Lifts a member's ban (m_unban_user, sent by the caller through {@link #engine}). A session
 * without moderator rights gets the moderator login dialog, after which the call runs again; a
 * lifted ban refreshes the member lists, a refused one shows the forum's text.
 */
public final class UnbanUserAction extends ForumRequest {

    /** Told nothing beyond what this action shows; the profile passes an empty one. */
    public interface UnbanListener {
    }

    public final String userId;
    public UnbanListener listener;

    public UnbanUserAction(Activity activity, ForumStatus forumStatus, String userId) {
        super(activity, forumStatus);
        this.userId = userId;
    }

    @Override
    public void onResult(EngineResponse response) {
        ResponseMap map = new ResponseMap((HashMap) response.getResponse());
        if (!map.getBooleanOr(Boolean.TRUE, "is_login_mod")) {
            AlertDialogs.createLoginModDialog(activity, forumStatus, this).show();
        } else if (map.getBoolean("result")) {
            kotlin.reflect.q_2.J("com.syledor.tapatalkpro.activity|update_member_list");
        } else {
            String text = map.getString("result_text");
            if (!StringUtils.isEmpty(text)) {
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            }
        }
    }
}
