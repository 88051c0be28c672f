package com.syledor.tapatalkpro.forum.conversation;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.ConversationPost;
import com.syledor.tapatalkpro.bean.Participant;

import java.util.ArrayList;

import app.base2.ForumActivity;
import app.forum.userpicker.UserPickerFragment;
import app.pm.ConversationLoader;
import app.social.ApiContext;
import app.social.EngineContext;
import app.social.GetConversationOnSubscribe;
import app.social.GetQuoteConversationOnSubscribe;
import app.social.MarkConversationUnreadOnSubscribe;
import app.social.ReplyConversationOnSubscribe;
import app.util.ForumRegistry;
import com.syledor.tapatalkpro.forum.search.GroupSelectMemberToMessageActivity;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows one conversation of the forum named by melvodex_forum_id: the conversation comes as the
 * extra "conversation" (or only its id, "conv_id"); its messages are fetched with get_conversation
 * after the forum's session is logged in. A reply is sent with reply_conversation, then the
 * conversation is fetched again. The menu invites a member (the member picker, invite_participant),
 * quotes a message into the reply (get_quote_conversation), marks the conversation unread
 * (mark_conversation_unread) or deletes it (delete_conversation); the last two close the screen.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.conv_menu_invite, 0, R.string.conversation_invite);
        menu.add(0, R.id.conv_menu_quote, 0, R.string.conversation_quote);
        menu.add(0, R.id.conv_menu_mark_unread, 0, R.string.conversation_mark_unread);
        menu.add(0, R.id.conv_menu_delete, 0, R.string.delete_pm);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.conv_menu_invite) {
            ArrayList<String> names = new ArrayList<>();
            for (Participant participant : conversation.getPartcipated().values()) names.add(participant.getUserName());
            GroupSelectMemberToMessageActivity.launch(this, forumStatus.melvodexForum, UserPickerFragment.ORIGIN_CONV_INVITE,
                    null, names, conversation, null, 0);
        } else if (item.getItemId() == R.id.conv_menu_quote) {
            chooseQuote();
        } else if (item.getItemId() == R.id.conv_menu_mark_unread) {
            Observable.create(new MarkConversationUnreadOnSubscribe(new ApiContext(this, forumStatus), conversation.getConv_id()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(o -> finish(), this::showError);
        } else if (item.getItemId() == R.id.conv_menu_delete) {
            new ConversationLoader(this, forumStatus).deleteConversation(conversation.getConv_id(), false);
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** The messages to pick from; the picked one comes back quoted (text_body) at the start of the reply. */
    public void chooseQuote() {
        ArrayList<String> items = new ArrayList<>();
        for (ConversationPost post : conversation.getPosts()) items.add(post.authorName + ": " + post.text);
        new AlertDialog.Builder(this).setItems(items.toArray(new String[0]), (dialog, which) ->
                Observable.create(new GetQuoteConversationOnSubscribe(new ApiContext(this, forumStatus),
                                conversation.getConv_id(), conversation.getPosts().get(which).msgId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(o -> replyInput.getText().insert(0, (String) o), this::showError)).show();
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
