/*
 * Handles the engine's answer to a request for an existing topic and, on success, opens the topic
 * editor in modify mode for the topic held by the pending TopicActionHost. The constructor builds
 * a MelvodexEngine with this object as its callback, so responses arrive in onResult. Before a
 * response arrives, holder must be set, because every branch that runs past the activity check
 * casts it to TopicActionHost; actionType must be set only where announcements matter. Each of
 * those branches dismisses the helper's progress dialog, whether the editor opens or an error
 * toast is shown.
 */
package app.forum.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.Topic;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.follow2.TopicActionHelper;
import app.follow2.TopicActionHelper.TopicActionHost;
import app.topic.TopicParser;
import app.util.ResponseMap;
import app.util.StringUtils;

@Deprecated
public final class NewTopicResponseHandler implements EngineCallback {
    /**
     * Held weakly so a pending request does not keep the Activity alive; onResult does nothing
     * once the reference is cleared.
     */
    public final WeakReference<Activity> activityRef;
    public final MelvodexEngine engine;
    /**
     * Only the value get_announcement changes behavior: it marks the parsed topic as an
     * announcement.
     */
    public String actionType;
    public PendingAction holder;
    /**
     * Set by setHandled and returned from isHandled.
     */
    public boolean cancelled;
    public final ForumStatus forumStatus;

    public NewTopicResponseHandler(Activity activity, ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
        activityRef = new WeakReference<>(activity);
        engine = new MelvodexEngine(this, forumStatus, activity, null);
    }

    @Override
    public void setHandled(boolean cancelled) {
        this.cancelled = true;
    }

    @Override
    public void onResult(EngineResponse engineResponse) {
        if (activityRef.get() == null)
            return;
        Context context = activityRef.get();
        // A successful response with a true result opens the editor. A false result carrying
        // result_text toasts that text, and any other reply only dismisses the dialog. A failed
        // response toasts its error message when there is one.
        if (engineResponse.isSuccess() && engineResponse.getResponse() != null) {
            HashMap result = (HashMap) engineResponse.getResponse();
            ResponseMap response = new ResponseMap(result);
            if (response.optBoolean(true, "result")) {
                Topic topic = TopicParser.parseTopic(context, forumStatus, result);
                if ("get_announcement".equals(actionType)) {
                    topic.setAnn(true);
                }
                TopicActionHost host = (TopicActionHost) holder;
                TopicActionHelper helper = host.topicHelper;
                helper.progressDialog.dismiss();
                Intent intent = new Intent(helper.activity, CreateTopicActivity.class);
                // The editor is opened in modify mode for the helper's topic, with no countdown
                // and with the upload flag taken from the parsed topic.
                intent.putExtra("modifytype", CreateTopicActivity.REQUEST_CODE);
                intent.putExtra("topicid", helper.topic.getId());
                intent.putExtra("melvodex_forum_id", host.forumStatus.getId());
                intent.putExtra("sytaria_id", helper.topic.getForumId());
                intent.putExtra("countdown", 0);
                intent.putExtra("canUpload", topic.isCanUpload());
                CreateTopicActivity.launch(helper.activity, intent, host.forumStatus, 0);
            } else if (result.get("result_text") != null) {
                // result_text may arrive as raw bytes, decoded with the default charset, or as a
                // String; any other type leaves the toast text empty.
                String errorMessage = "";
                if (result.get("result_text") instanceof byte[])
                    errorMessage = new String((byte[]) (result.get("result_text")));
                String errorText = errorMessage;
                if (result.get("result_text") instanceof String)
                    errorText = (String) result.get("result_text");
                TopicActionHost host = (TopicActionHost) holder;
                engineResponse.getResultReason();
                TopicActionHelper helper = host.topicHelper;
                Toast.makeText(helper.activity, errorText, Toast.LENGTH_SHORT).show();
                helper.progressDialog.dismiss();
            } else {
                ((TopicActionHost) holder).topicHelper.progressDialog.dismiss();
            }
        } else if (!StringUtils.isEmpty(engineResponse.getErrorMessage())) {
            TopicActionHost host = (TopicActionHost) holder;
            engineResponse.getResultReason();
            String errorMessage = engineResponse.getErrorMessage();
            TopicActionHelper helper = host.topicHelper;
            Toast.makeText(helper.activity, errorMessage, Toast.LENGTH_SHORT).show();
            helper.progressDialog.dismiss();
        } else {
            ((TopicActionHost) holder).topicHelper.progressDialog.dismiss();
        }
    }

    @Override
    public boolean isHandled() {
        return cancelled;
    }

    public interface PendingAction {
    }
}
