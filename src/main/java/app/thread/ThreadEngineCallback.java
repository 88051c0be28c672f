/*
 * Turns an engine response into a call to AppUtils.startCreateTopic for the fragment's topic, then
 * dismisses the fragment's progress indicator.
 */
package app.thread;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import app.follow2.AppUtils;
import app.util.ResponseMap;

public final class ThreadEngineCallback extends AbstractEngineCallback {
    public final ThreadFragment owner;

    public ThreadEngineCallback(ThreadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(EngineResponse engineResponse) {
        // Only a successful HashMap response supplies a title, content and post_id, with a missing
        // title or content becoming "". Any other response opens the screen with a null title,
        // empty content and no post id.
        if (engineResponse.isSuccess() && engineResponse.getResponse() instanceof HashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) engineResponse.getResponse();
            ResponseMap rm = new ResponseMap(map);
            String title = rm.has("post_title") ? rm.getString("post_title") : "";
            String content = rm.has("post_content") ? rm.getString("post_content") : "";
            String quoteContent = android.support.v4.media.session.f_2.concat("", content);
            AppUtils.startCreateTopic(owner.activity, owner.forumStatus, owner.topic,
                    title, quoteContent, 0, owner.topic.isCanUpload(), rm.getString("post_id"));
            ThreadFragment.dismissProgress(owner);
        } else {
            ThreadFragment.dismissProgress(owner);
            AppUtils.startCreateTopic(owner.activity, owner.forumStatus, owner.topic,
                    null, "", 0, owner.topic.isCanUpload());
        }
    }
}
