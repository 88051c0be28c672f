/*
 * Handles the engine reply to a ban-user request. When the reply says the user is not logged in as
 * a moderator, it shows the moderator login dialog with itself as the LoginCallback, so
 * ForumRequest.onLoginSuccess can send the request again. Otherwise a true result shows a success
 * toast, returns RESULT_OK with isBan set to true and finishes the ban screen. A false result
 * shows the server's result_text when it is not empty.
 */
package app.social;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.base2.BaseActivity;
import app.forum.actions2.AlertDialogs;
import app.util.ResponseMap;
import app.util.StringUtils;
import com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.iap.R;

import java.util.HashMap;

public final class BanUserCallback extends ForumRequest {
    
    /**
     * Holds the BanResultListener passed to the constructor; onResult casts it back to reach the
     * ban screen's activity.
     */
    public final BanUserTarget target;

    public BanUserCallback(ForumStatus forumStatus, BaseActivity activity, BanUserActivity.BanResultListener target) {
        super(activity, forumStatus);
        this.target = target;
    }

    @Override
    public final void onResult(EngineResponse response) {
        ResponseMap responseMap = new ResponseMap((HashMap) response.getResponse());
        // A missing is_login_mod key defaults to true, so only an explicit false opens the login
        // dialog.
        if (!responseMap.getBooleanOr(Boolean.TRUE, "is_login_mod")) {
            AlertDialogs.createLoginModDialog(activity, forumStatus, this).show();
        } else {
            boolean banSuccessful = responseMap.getBoolean("result");
            if (banSuccessful) {
                BanUserActivity.BanResultListener banTarget = (BanUserActivity.BanResultListener) target;
                kotlin.reflect.q_2.J("com.syledor.tapatalkpro.activity|update_member_list");
                Toast.makeText(banTarget.banUserActivity.activity, banTarget.banUserActivity.activity.getString(R.string.ban_successful_msg), Toast.LENGTH_LONG).show();
                Intent data = new Intent();
                data.putExtra("isBan", true);
                // The result is set before finish so that the calling activity receives the isBan
                // extra.
                banTarget.banUserActivity.activity.setResult(Activity.RESULT_OK, data);
                banTarget.banUserActivity.activity.finish();
            } else {
                String resultText = responseMap.getString("result_text");
                BanUserActivity.BanResultListener banTarget = (BanUserActivity.BanResultListener) target;
                if (!StringUtils.isEmpty(resultText)) {
                    Toast.makeText(banTarget.banUserActivity.activity, resultText, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    
    public static interface BanUserTarget {
    }
}
