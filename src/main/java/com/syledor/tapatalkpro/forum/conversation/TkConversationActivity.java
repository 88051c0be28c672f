package com.syledor.tapatalkpro.forum.conversation;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.ConversationPost;
import com.syledor.tapatalkpro.bean.Participant;

import java.util.ArrayList;

import app.base2.ForumActivity;
import app.social.ApiContext;
import app.social.EngineContext;
import app.social.GetConversationOnSubscribe;
import app.social.ReplyConversationOnSubscribe;
import app.util.ForumRegistry;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows one conversation of the forum named by melvodex_forum_id: the conversation comes as the
 * extra "conversation" (or only its id, "conv_id"); its messages are fetched with get_conversation
 * after the forum's session is logged in. A reply is sent with reply_conversation, then the
 * conversation is fetched again.
 */
public class TkConversationActivity extends ForumActivity {

    public Conversation conversation;
    public TextView titleView;
    public TextView participantsView;
    public TextView messagesView;
    public EditText replyInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_content);
        titleView = findViewById(R.id.conv_title);
        participantsView = findViewById(R.id.conv_participants);
        messagesView = findViewById(R.id.conv_messages);
        replyInput = findViewById(R.id.conv_reply_input);
        findViewById(R.id.conv_reply_send).setOnClickListener(v -> reply());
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
                .subscribe(o -> show((Conversation) o), this::showError);
    }

    public void showError(Object e) {
        Toast.makeText(this, e == null ? "" : String.valueOf(((Throwable) e).getMessage()), Toast.LENGTH_SHORT).show();
    }

    /** Sends the reply's text to the conversation (reply_conversation [conv_id, text]), then shows it again. */
    public void reply() {
        EngineContext.MessageParams params = new EngineContext.MessageParams();
        params.extra = conversation.getConv_id();
        params.photo = replyInput.getText().toString().getBytes();
        Observable.create(new ReplyConversationOnSubscribe(new EngineContext(this, forumStatus), params))
                .flatMap(o -> ((EngineContext.MessageResult) o).success
                        ? Observable.create(new GetConversationOnSubscribe(new ApiContext(this, forumStatus), conversation.getConv_id(), 0, 19))
                        : Observable.error(new Exception(((EngineContext.MessageResult) o).message)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    replyInput.setText("");
                    show((Conversation) o);
                }, this::showError);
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
