package com.syledor.tapatalkpro.forum.pm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.bean.PrivateMessage;

import java.util.ArrayList;

import app.base2.ForumActivity;
import app.social.CreateMessageOnSubscribe;
import app.social.EngineContext;
import app.social.NewConversationOnSubscribe;
import app.util.ForumRegistry;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Writes a private message (create_message) or, on forums with conversations, starts one
 * (new_conversation). Opened for a member (extra_user), or with a message to answer (pm, pmType 4
 * reply, 5 reply all, 6 forward). extra_channel 0 is a conversation, anything else a message.
 */
public class CreateMessageActivity extends ForumActivity {

    public static final int CHANNEL_CONVERSATION = 0;
    public static final int CHANNEL_PM = 3;

    public EditText recipientsInput;
    public EditText subjectInput;
    public EditText messageInput;
    public int channel;
    public PrivateMessage pm;
    public int pmType;

    /** A new conversation with the member (forums with conversations). */
    public static void launchNewPm(Activity activity, int forumId, UserBean user, Object extra) {
        launch(activity, forumId, user, CHANNEL_CONVERSATION);
    }

    /** A new private message to the member. */
    public static void launchWithUser(Activity activity, int forumId, UserBean user, Object extra) {
        launch(activity, forumId, user, CHANNEL_PM);
    }

    private static void launch(Activity activity, int forumId, UserBean user, int channel) {
        Intent intent = new Intent(activity, CreateMessageActivity.class);
        intent.putExtra("melvodex_forum_id", forumId);
        intent.putExtra("extra_channel", channel);
        if (user != null) intent.putExtra("extra_user", user);
        activity.startActivity(intent);
    }

    /** Opens the composer when the forum's session is logged in. */
    public static void startIfLoggedIn(Activity activity, int forumId, Intent intent, Integer completionCode) {
        ForumStatus status = ForumRegistry.SyncHolder.instance.getStatus(forumId);
        if (status == null || !status.isLogin()) return;
        if (completionCode != null) {
            activity.startActivityForResult(intent, completionCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /** Puts the picked text into the message at the cursor. */
    public static void handleInsertAction(CreateMessageActivity activity, String text) {
        int at = Math.max(activity.messageInput.getSelectionStart(), 0);
        activity.messageInput.getText().insert(at, text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_message);
        recipientsInput = findViewById(R.id.pm_recipients);
        subjectInput = findViewById(R.id.pm_subject_input);
        messageInput = findViewById(R.id.pm_message_input);
        findViewById(R.id.pm_send).setOnClickListener(v -> send());

        Intent intent = getIntent();
        channel = intent.getIntExtra("extra_channel", CHANNEL_PM);
        pm = (PrivateMessage) intent.getSerializableExtra("pm");
        pmType = intent.getIntExtra("pmType", 0);
        UserBean user = (UserBean) intent.getSerializableExtra("extra_user");
        if (user != null) recipientsInput.setText(user.getForumUsername());
        if (pm != null) fillFrom(pm);
    }

    /** Reply: to the sender, "Re: "; reply all: the sender and the other members; forward: "Fwd: " and the text. */
    public void fillFrom(PrivateMessage pm) {
        ArrayList<String> to = new ArrayList<>();
        if (pmType == 4 || pmType == 5) {
            to.add(pm.getMsgFrom());
            if (pmType == 5) {
                for (String name : pm.getMsgTo()) {
                    if (!to.contains(name) && !name.equals(forumStatus == null ? null : forumStatus.getUserName())) to.add(name);
                }
            }
            subjectInput.setText(getString(R.string.pm_reply_prefix) + pm.getMsgSubject());
        } else if (pmType == 6) {
            subjectInput.setText(getString(R.string.pm_forward_prefix) + pm.getMsgSubject());
            String body = pm.getTextBody() != null ? pm.getTextBody() : pm.getShortContent();
            messageInput.setText(body);
        }
        recipientsInput.setText(android.text.TextUtils.join(", ", to));
    }

    public void send() {
        EngineContext.MessageParams params = new EngineContext.MessageParams();
        ArrayList<byte[]> names = new ArrayList<>();
        for (String name : recipientsInput.getText().toString().split(",")) {
            if (!name.trim().isEmpty()) names.add(name.trim().getBytes());
        }
        params.attachments = names.toArray(new byte[0][]);
        params.subject = subjectInput.getText().toString();
        params.thumbnail = params.subject.getBytes();
        params.photo = messageInput.getText().toString().getBytes();
        Observable.OnSubscribe request;
        EngineContext engineContext = new EngineContext(this, forumStatus);
        if (channel == CHANNEL_CONVERSATION) {
            request = new NewConversationOnSubscribe(engineContext, params);
        } else {
            // create_message type 1 answers a message, 2 forwards it; both name the message.
            int type = pmType == 6 ? 2 : (pmType == 4 || pmType == 5 ? 1 : 0);
            if (type != 0) params.extra = pm.getMsgId();
            request = new CreateMessageOnSubscribe(engineContext, params, type);
        }
        Observable.create(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    EngineContext.MessageResult result = (EngineContext.MessageResult) o;
                    Toast.makeText(this, result.success ? getString(R.string.pm_sent) : result.message, Toast.LENGTH_SHORT).show();
                    if (result.success) finish();
                }, e -> Toast.makeText(this, String.valueOf(((Throwable) e).getMessage()), Toast.LENGTH_SHORT).show());
    }
}
