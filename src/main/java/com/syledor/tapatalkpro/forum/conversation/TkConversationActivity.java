package com.syledor.tapatalkpro.forum.conversation;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.ConversationPost;
import com.syledor.tapatalkpro.bean.Participant;

import java.util.ArrayList;

import app.base2.ForumActivity;
import app.social.ApiContext;
import app.social.GetConversationOnSubscribe;
import app.util.ForumRegistry;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows one conversation of the forum named by melvodex_forum_id: the conversation comes as the
 * extra "conversation" (or only its id, "conv_id"); its messages are fetched with get_conversation
 * after the forum's session is logged in.
 */
public class TkConversationActivity extends ForumActivity {

    public Conversation conversation;
    public TextView titleView;
    public TextView participantsView;
    public TextView messagesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_content);
        titleView = findViewById(R.id.conv_title);
        participantsView = findViewById(R.id.conv_participants);
        messagesView = findViewById(R.id.conv_messages);
        conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        if (conversation == null && getIntent().getSerializableExtra("hashmap") instanceof java.util.Map) {
            // a notification or conversation row hands it on in the extra "hashmap"
            conversation = (Conversation) ((java.util.Map<?, ?>) getIntent().getSerializableExtra("hashmap")).get("conversation");
        }
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setConv_id(getIntent().getStringExtra("conv_id"));
        }
        titleView.setText(conversation.getConv_subject());
        getForumObservable(forumId)
                .flatMap(forum -> ForumRegistry.SyncHolder.instance.getLoggedInStatus(this, forum))
                .flatMap(status -> {
                    forumStatus = status;
                    return Observable.create(new GetConversationOnSubscribe(new ApiContext(this, status), conversation.getConv_id(), 0, 19));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> show((Conversation) o),
                        e -> Toast.makeText(this, e == null ? "" : String.valueOf(((Throwable) e).getMessage()), Toast.LENGTH_SHORT).show());
    }

    public void show(Conversation loaded) {
        conversation = loaded;
        titleView.setText(loaded.getConv_subject());
        ArrayList<String> names = new ArrayList<>();
        for (Participant participant : loaded.getPartcipated().values()) names.add(participant.getUserName());
        participantsView.setText(android.text.TextUtils.join(", ", names));
        StringBuilder text = new StringBuilder();
        for (ConversationPost post : loaded.getPosts()) {
            text.append(post.authorName).append(": ").append(post.text).append('\n');
        }
        messagesView.setText(text.toString().trim());
    }
}
