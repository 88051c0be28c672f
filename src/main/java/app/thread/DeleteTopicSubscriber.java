/*
 * Consumes the server response of a delete-topic request. On a true result it shows a success
 * toast, marks the topic deleted, releases every post's content views and refreshes the adapter.
 * Otherwise it shows the server's result_text or a default failure message. The deleted banner is
 * updated in both cases, while errors are only logged.
 */
package app.thread;

import app.util.DebugLog;
import app.util.ResponseMap;
import app.util.ToastUtils;

import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.PostData;

import java.util.HashMap;

import rx.Subscriber;

public final class DeleteTopicSubscriber extends Subscriber {
    public final ThreadFragment fragment;

    public DeleteTopicSubscriber(ThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        DebugLog.logDebug(e);
    }

    @Override
    public void onNext(Object o) {
        EngineResponse response = (EngineResponse) o;
        // Assumes the response body is a HashMap of string keys.
        ResponseMap map = new ResponseMap((HashMap<String, Object>) response.getResponse());
        // A missing result key counts as false.
        boolean isSuccess = map.getBoolean(false, "result");
        if (isSuccess) {
            ToastUtils.showLongToast(fragment.activity, fragment.activity.getString(R.string.delete_successful_msg));
            fragment.topic.setDeleted(true);
            for (Object item : fragment.adapter.getItems()) {
                if (item instanceof PostData) {
                    PostData data = ((PostData) item);
                    // Each post's content layout is emptied and dropped before
                    // notifyDataSetChanged rebinds every row.
                    if (data.postContentLayout != null) {
                        data.postContentLayout.removeAllViews();
                        data.postContentLayout = null;
                    }
                }
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            String result = map.getString("result_text", fragment.activity.getString(R.string.delete_topic_failed));
            ToastUtils.showLongToast(fragment.activity, result);
        }
        fragment.updateDeletedBanner();
    }
}
