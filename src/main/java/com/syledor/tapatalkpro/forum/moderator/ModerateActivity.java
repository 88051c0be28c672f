package com.syledor.tapatalkpro.forum.moderator;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.PostData;
import com.melvodex.postlib.model.Topic;
import com.melvodex.volvocarsclub.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base2.ForumActivity;
import app.util.ForumRegistry;
import app.util.ResponseMap;

/**
 * Moves a topic or a post, or merges a topic, as extra "select_forum_action" says: 2 move the
 * topic "topic" to a subforum (m_move_topic), 3 move the post "post" to a new topic in a
 * subforum (m_move_post), 4 merge the topic into the topic whose id is typed (m_merge_topic).
 * Finishes with RESULT_OK when the server took it.
 */
public class ModerateActivity extends ForumActivity {
    public static final int MOVE_TOPIC = 2;
    public static final int MOVE_POST = 3;
    public static final int MERGE_TOPIC = 4;

    public int action;
    public Topic topic;
    public PostData post;
    public EditText input;
    public ListView subforumList;
    public final ArrayList<String> subforumIds = new ArrayList<>();
    public final ArrayList<String> subforumNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moderate_activity);
        forumId = getIntent().getIntExtra("melvodex_forum_id", 0);
        if (forumStatus == null) {
            forumStatus = ForumRegistry.SyncHolder.instance.getStatus(forumId);
        }
        action = getIntent().getIntExtra("select_forum_action", MOVE_TOPIC);
        topic = (Topic) getIntent().getSerializableExtra("topic");
        post = getIntent().getParcelableExtra("post");
        input = findViewById(R.id.moderate_input);
        subforumList = findViewById(R.id.moderate_subforums);
        Button merge = findViewById(R.id.moderate_merge);
        if (action == MERGE_TOPIC) {
            setTitle(R.string.moderation_topic_dialog_merge);
            input.setHint(R.string.moderate_merge_hint);
            subforumList.setVisibility(View.GONE);
            merge.setOnClickListener(v -> send("m_merge_topic", topic.getId(), input.getText().toString().trim()));
        } else {
            setTitle(R.string.move);
            merge.setVisibility(View.GONE);
            if (action == MOVE_TOPIC) {
                input.setVisibility(View.GONE);
            } else {
                input.setHint(R.string.moderate_new_topic_title);
            }
            subforumList.setOnItemClickListener((parent, view, position, id) -> move(subforumIds.get(position)));
            loadSubforums();
        }
    }

    private void move(String forumId) {
        if (action == MOVE_TOPIC) {
            send("m_move_topic", topic.getId(), forumId);
        } else {
            send("m_move_post", post.getPostIdOrEmpty(), "",
                    input.getText().toString().trim().getBytes(StandardCharsets.UTF_8), forumId);
        }
    }

    private void send(String method, Object... args) {
        ArrayList<Object> params = new ArrayList<>();
        for (Object a : args) params.add(a);
        new MelvodexEngine(new AbstractEngineCallback() {
            @Override
            public void onResult(EngineResponse response) {
                // an answer that arrives is a success for the engine; the forum refuses with
                // result false and its reason in result_text
                ResponseMap answer = new ResponseMap(response.getResponse() instanceof HashMap
                        ? (HashMap) response.getResponse() : new HashMap());
                if (response.isSuccess() && answer.optBoolean(true, "result")) {
                    Toast.makeText(ModerateActivity.this, R.string.moderate_done, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(ModerateActivity.this, response.isSuccess()
                            ? answer.getStringOr("result_text", "") : response.getErrorMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, forumStatus, this, null).sendAsyncList(method, params);
    }

    /** The forum's subforums (get_forum). */
    private void loadSubforums() {
        new MelvodexEngine(new AbstractEngineCallback() {
            @Override
            public void onResult(EngineResponse response) {
                if (!response.isSuccess()) {
                    Toast.makeText(ModerateActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                subforumIds.clear();
                subforumNames.clear();
                // get_forum answers with the forum's subforums, parent and children alike, in a flat list
                for (Object node : asList(response.getResponse(true))) {
                    Sytaria sytaria = (Sytaria) node;
                    if (topic == null || !sytaria.getSytariaId().equals(topic.getForumId()) || action != MOVE_TOPIC) {
                        subforumIds.add(sytaria.getSytariaId());
                        subforumNames.add(sytaria.getName());
                    }
                }
                subforumList.setAdapter(new ArrayAdapter<>(ModerateActivity.this,
                        android.R.layout.simple_list_item_1, subforumNames));
            }
        }, forumStatus, this, null).sendAsyncList("get_forum", new ArrayList<Object>());
    }

    private static List<Object> asList(Object o) {
        ArrayList<Object> list = new ArrayList<>();
        if (o instanceof Object[]) {
            for (Object x : (Object[]) o) list.add(x);
        } else if (o instanceof List) {
            list.addAll((List<?>) o);
        }
        return list;
    }
}
