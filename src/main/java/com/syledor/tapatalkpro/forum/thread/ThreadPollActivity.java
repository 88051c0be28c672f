package com.syledor.tapatalkpro.forum.thread;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.Poll;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.model.VoteOption;
import com.melvodex.volvocarsclub.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.base2.ForumActivity;
import app.util.ForumRegistry;
import app.forum.actions.EngineContextHolder;
import app.forum.actions.PollVoteResponseHandler;
import app.thread2.ThreadEngine;

/**
 * A topic's poll: its options with their votes, and voting (engine "vote" [topic id, option ids]).
 * The topic comes from the extra "topic", or is loaded by the extra "topic_id".
 */
public class ThreadPollActivity extends ForumActivity {
    public Topic topic;
    public Poll poll;
    public PollAdapter pollAdapter;
    public TextView titleView;
    public Button voteButton;

    /** Opens the poll of a topic already loaded. */
    public static void launch(Activity activity, int forumId, Topic topic) {
        Intent intent = new Intent(activity, ThreadPollActivity.class);
        intent.putExtra("melvodex_forum_id", forumId);
        intent.putExtra("topic", topic);
        activity.startActivity(intent);
    }

    /** Opens the poll of a topic by its id. */
    public static void open(Activity activity, int forumId, String topicId) {
        Intent intent = new Intent(activity, ThreadPollActivity.class);
        intent.putExtra("melvodex_forum_id", forumId);
        intent.putExtra("topic_id", topicId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thread_poll);
        forumId = getIntent().getIntExtra("melvodex_forum_id", 0);
        if (forumStatus == null) {
            forumStatus = ForumRegistry.SyncHolder.instance.getStatus(forumId);
        }
        titleView = findViewById(R.id.poll_title);
        voteButton = findViewById(R.id.poll_vote);
        pollAdapter = new PollAdapter(findViewById(R.id.poll_options));
        voteButton.setOnClickListener(v -> vote());
        topic = (Topic) getIntent().getSerializableExtra("topic");
        if (topic == null) {
            topic = new Topic();
            topic.setId(getIntent().getStringExtra("topic_id"));
        }
        loadPoll();
    }

    /** Loads the topic's first page, which carries the poll. */
    public void loadPoll() {
        if (forumStatus == null) {
            return;
        }
        new ThreadEngine(this, forumStatus).loadTopic(topic.getId(), new ThreadEngine.ThreadCallback() {
            @Override
            public void onCancel() {
                Toast.makeText(ThreadPollActivity.this, R.string.network_error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onTitleUpdate(Topic loaded) {
                topic = loaded;
                poll = loaded.getPoll();
                refreshView();
            }
        });
    }

    public void refreshView() {
        if (poll == null) {
            return;
        }
        titleView.setText(poll.getTitle());
        pollAdapter.bind(poll);
        boolean voted = poll.getMyVotesList() != null && !poll.getMyVotesList().isEmpty();
        voteButton.setVisibility(poll.isCanVoting() && !voted ? View.VISIBLE : View.GONE);
    }

    private void vote() {
        if (poll == null) {
            return;
        }
        ArrayList<String> votes = pollAdapter.getChosen();
        if (votes.isEmpty() || votes.size() > Math.max(1, poll.getMaxOptions())) {
            Toast.makeText(this, getString(R.string.poll_choose_options, Math.max(1, poll.getMaxOptions())), Toast.LENGTH_LONG).show();
            return;
        }
        pollAdapter.isVoting = true;
        ArrayList<Object> params = new ArrayList<>();
        params.add(topic.getId());
        params.add(votes);
        new MelvodexEngine(new PollVoteResponseHandler(new EngineContextHolder(this, forumStatus), votes,
                new PollVoteErrorListener(this)), forumStatus, this, null).sendAsyncList("vote", params);
    }

    /** The options: a check box with the votes of each; checked ones are the user's votes. */
    public static final class PollAdapter {
        public final LinearLayout container;
        public final ArrayList<CheckBox> boxes = new ArrayList<>();
        public List<VoteOption> options = new ArrayList<>();
        public boolean isVoting;

        public PollAdapter(LinearLayout container) {
            this.container = container;
        }

        public void bind(Poll poll) {
            container.removeAllViews();
            boxes.clear();
            options = poll.getOptionList() == null ? new ArrayList<>() : poll.getOptionList();
            List<String> mine = poll.getMyVotesList();
            boolean canVote = poll.isCanVoting() && (mine == null || mine.isEmpty());
            for (VoteOption option : options) {
                CheckBox box = new CheckBox(container.getContext());
                box.setText(option.getText() + " (" + option.getVoteCount() + ")");
                box.setChecked(mine != null && mine.contains(option.getId()));
                box.setEnabled(canVote);
                boxes.add(box);
                container.addView(box);
            }
        }

        public ArrayList<String> getChosen() {
            ArrayList<String> chosen = new ArrayList<>();
            for (int i = 0; i < boxes.size(); i++) {
                if (boxes.get(i).isChecked()) chosen.add(options.get(i).getId());
            }
            return chosen;
        }
    }

    /** Shows why a vote failed; holds the screen weakly. */
    public static final class PollVoteErrorListener implements EngineContextHolder.ActionListener {
        public final Reference<ThreadPollActivity> activityRef;

        public PollVoteErrorListener(ThreadPollActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public void onVoteError(String message) {
            ThreadPollActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.pollAdapter.isVoting = false;
            Toast.makeText(activity, message == null || message.isEmpty() ? activity.getString(R.string.network_error) : message,
                    Toast.LENGTH_LONG).show();
        }
    }
}
