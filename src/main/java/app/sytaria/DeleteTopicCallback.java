/*
 * Handles the server result of deleting a topic. On success it shows a confirmation toast and logs
 * an analytics event carrying the topic id and the delete type given at construction. On failure
 * it shows the server's result_txt message, if there is one.
 */
package app.sytaria;

import android.content.Context;
import android.widget.Toast;

import app.social.ModerationActions;
import app.util.RequestParams;
import app.util.ResponseMap;
import app.util.StringUtils;
import app.util.ToastUtils;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.iap.R;

import app.analytics.Analytics;

import java.util.HashMap;

public final class DeleteTopicCallback implements ModerationActions.ModerationCallback {

    public final TopicMenuHandler handler;
    /**
     * Delete type recorded with the analytics event; it does not change which path runs here.
     */
    public final int type;

    public DeleteTopicCallback(TopicMenuHandler handler, int type) {
        this.handler = handler;
        this.type = type;
    }

    @Override
    public final void onModerationResult(EngineResponse response) {
        if (response.isSuccess()) {
            Context context = handler.activity;
            ToastUtils.showLongToast(context, context.getString(R.string.delete_successful_msg));
            String tid = handler.topic.getId();
            RequestParams param = new RequestParams("com.syledor.tapatalkpro.activity|moderate_delete");
            param.put2(tid, "topicid");
            param.put2(type, "type");
            Analytics.trackEvent(param);
        } else {
            EngineResponse info = response;
            // Only a HashMap response can carry a message; anything else, or null, ends the
            // failure path with no feedback to the user.
            if (info.getResponse() == null || !(info.getResponse() instanceof HashMap)) return;
            HashMap map = (HashMap) info.getResponse();
            ResponseMap resMap = new ResponseMap(map);
            String resTstr = resMap.getString("result_txt");
            if (StringUtils.isEmpty(resTstr)) return;
            Toast.makeText(handler.activity, resTstr, Toast.LENGTH_LONG).show();
        }
    }
}
