/*
 * Processes the server's reply to a poll vote for a ThreadPollActivity. When the vote is accepted,
 * it records the submitted votes on the activity's poll and clears its voting state. It also shows
 * a success toast, refreshes the menu and view, and posts a poll_update event. Otherwise it passes
 * an error message to the PollVoteErrorListener. The listener is stored under the broader
 * ActionListener type, but the constructor only accepts a PollVoteErrorListener, so every cast in
 * onResult holds.
 */
package app.forum.actions;

import com.syledor.tapatalkpro.forum.thread.ThreadPollActivity;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.iap.R;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.reflect.q_2;

import app.util.RequestParams;
import app.util.ResponseMap;
import app.util.StringUtils;
import app.util.ToastUtils;

public final class PollVoteResponseHandler extends AbstractEngineCallback {
    public final EngineContextHolder context;
    /**
     * The choices sent with the vote; they become the poll's own vote list only after the server
     * accepts them.
     */
    public final List votes;
    public final EngineContextHolder.ActionListener listener;

    public PollVoteResponseHandler(EngineContextHolder context, ArrayList votes,
                                   ThreadPollActivity.PollVoteErrorListener listener) {
        this.context = context;
        this.votes = votes;
        this.listener = listener;
    }

    @Override
    public void onResult(EngineResponse engineResponse) {
        // With no listener there is no activity to update and no one to report to, so the result
        // is dropped.
        if (listener == null)
            return;

        if (engineResponse.isSuccess() && engineResponse.getResponse() != null) {
            HashMap result = (HashMap) engineResponse.getResponse();
            ResponseMap response = new ResponseMap(result);

            if (response.optBoolean(true, "result")) {
                engineResponse.toString();
                Reference activityRef = ((ThreadPollActivity.PollVoteErrorListener) listener).activityRef;
                // If the activity reference is missing or already cleared, an accepted vote
                // changes nothing on screen.
                if (activityRef != null && activityRef.get() != null) {
                    ThreadPollActivity activity = (ThreadPollActivity) activityRef.get();
                    activity.poll.setMyVotesList(votes);
                    activity.pollAdapter.isVoting = false;
                    ToastUtils.showToast(activity.getString(R.string.poll_success));
                    activity.invalidateOptionsMenu();
                    activity.refreshView();
                    q_2.postEvent(new RequestParams("com.syledor.tapatalkpro.activity|poll_update"));
                }
            } else {
                // The listener always receives a string: result_text when it is not empty,
                // otherwise an empty string.
                if (StringUtils.isNotEmpty(response.getString("result_text"))) {
                    String error_message = response.getString("result_text");
                    ((ThreadPollActivity.PollVoteErrorListener) listener).onVoteError(error_message);
                } else {
                    ((ThreadPollActivity.PollVoteErrorListener) listener).onVoteError("");
                }
            }
        } else {
            String error_message = engineResponse.getErrorMessage();
            ((ThreadPollActivity.PollVoteErrorListener) listener).onVoteError(error_message);
        }
    }
}
