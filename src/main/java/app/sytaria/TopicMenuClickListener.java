/*
 * Runs the moderator or user command chosen from a topic's menu dialog. The chosen row's label is
 * compared, case-insensitively and in a fixed order, with localized resource strings, so the first
 * label that matches decides the branch and an unmatched label does nothing. Simple commands call
 * ModerationActions or TopicMenuHandler directly. Delete builds a confirmation dialog whose parts
 * are wired to ModerateDeleteClickListener, KeyboardHideClickListener and
 * BanCheckedChangeListener. Move, merge, ban and rename hand off to other activities. A topic with
 * a non-empty post id stands for a single post, which switches undelete and approval to their post
 * forms.
 */
package app.sytaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.media.session.ParamLists;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.base2.BaseActivity;
import app.forum.actions2.TopicMenuAdapter;
import app.social.ModerationActions;
import app.util.ToastUtils;

import com.syledor.tapatalkpro.activity.forum.newtopic.EditTitlePrefixActivity;
import com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity;
import com.syledor.tapatalkpro.forum.moderator.ModerateActivity;
import com.syledor.tapatalkpro.link.LinkHelper;
import com.syledor.tapatalkpro.link.LinkLoader;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class TopicMenuClickListener implements DialogInterface.OnClickListener {

    /**
     * Its menuItems list holds the row labels in display order, so the dialog index reads the
     * label directly.
     */
    public final TopicMenuAdapter dialogAdapter;
    public final TopicMenuHandler handler;
    public final Activity activity;
    /**
     * Several branches read this topic directly, while others go through handler.topic.
     */
    public final Topic topic;

    public TopicMenuClickListener(TopicMenuHandler handler, TopicMenuAdapter dialogAdapter, Activity activity, Topic topic) {
        this.handler = handler;
        this.dialogAdapter = dialogAdapter;
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String item = dialogAdapter.menuItems.get(which);
        // Sticking shows its success toast before the request is sent, so the message does not
        // wait for the server.
        if (item.equalsIgnoreCase(activity.getString(R.string.ForumMenuAdapter_topic_menu_stick))) {
            Activity context = handler.activity;
            Toast.makeText(context, context.getString(R.string.sticky_successful_msg), Toast.LENGTH_LONG).show();
            new ModerationActions(context, handler.forumStatus).stickTopic(handler.topic.getId());
        } else if (item.equalsIgnoreCase(activity.getString(R.string.ForumMenuAdapter_topic_menu_unstick))) {
            Activity context = handler.activity;
            Toast.makeText(context, context.getString(R.string.unsticky_successful_msg), Toast.LENGTH_LONG).show();
            new ModerationActions(context, handler.forumStatus).unstickTopic(handler.topic.getId());
        } else if (item.equalsIgnoreCase(activity.getString(R.string.ForumMenuAdapter_topic_menu_undelete))) {
            if (topic.getPostId() != null && !topic.getPostId().equals("")) {
                // the entry refers to a single post, so only that post is undeleted
                handler.topic.setDeleted(false);
                Activity context = handler.activity;
                ForumStatus forumStatus = handler.forumStatus;
                new ModerationActions(context, forumStatus);
                String postId = handler.topic.getPostId();
                // With the callback cleared, no result is handled; the engine sends
                // m_undelete_post with a list of the post id followed by an empty byte array, and
                // this path shows no toast.
                ModerationActions actions = new ModerationActions(context, forumStatus);
                actions.callback = null;
                ArrayList list = ParamLists.newParamList(postId);
                list.add("".getBytes());
                actions.engine.sendAsyncList("m_undelete_post", list);
            } else {
                Activity context = handler.activity;
                ToastUtils.showLongToast(context, context.getString(R.string.undelete_successful_msg));
                // The deleted flag is cleared locally before the server request.
                handler.topic.setDeleted(false);
                new ModerationActions(context, handler.forumStatus).undeleteTopic(handler.topic.getId());
            }
        } else if (item.equalsIgnoreCase(activity.getString(R.string.ForumMenuAdapter_topic_menu_delete))) {
            ForumStatus forumStatus = handler.forumStatus;
            AlertDialog deleteDialog;
            // When the forum supports neither a delete reason nor advanced delete, and the author
            // cannot be banned, a plain confirm dialog without options is used.
            if (!forumStatus.isDeleteReason() && !forumStatus.isAdvanceDelete() && !topic.isCanBan()) {
                deleteDialog = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.delete_topic))
                        .setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.submit), new RetryClickListener(handler))
                        .setNegativeButton(activity.getString(R.string.cancel), new DismissClickListener()).create();
            } else {
                // Otherwise one layout holds every option and each unsupported part is hidden;
                // with only delete reasons supported, for example, the type group and the ban box
                // are gone and just the reason field shows.
                LinearLayout view = (LinearLayout) LayoutInflater.from(activity)
                        .inflate(com.melvodex.volvocarsclub.R.layout.deletetopic, null);
                EditText reasonText = (EditText) view.findViewById(com.melvodex.volvocarsclub.R.id.delete_reason);
                RadioGroup typeGroup = (RadioGroup) view.findViewById(com.melvodex.volvocarsclub.R.id.delete_type);
                RadioButton softDelete = (RadioButton) view.findViewById(com.melvodex.volvocarsclub.R.id.soft_delete);
                RadioButton hardDelete = (RadioButton) view.findViewById(com.melvodex.volvocarsclub.R.id.hard_delete);
                CheckBox banBox = (CheckBox) view.findViewById(com.melvodex.volvocarsclub.R.id.delete_other_post);
                // This label matches the ban menu item's text: the ban word, a space and the
                // author's real name.
                banBox.setText(activity.getString(R.string.ban) + " " + topic.getRealName());
                if (!forumStatus.isAdvanceDelete()) {
                    typeGroup.setVisibility(View.GONE);
                }
                if (!forumStatus.isDeleteReason()) {
                    reasonText.setVisibility(View.GONE);
                }
                if (!topic.isCanBan()) {
                    banBox.setVisibility(View.GONE);
                }
                // Soft delete starts checked, so the positive button sends type 1 unless hard
                // delete is picked.
                softDelete.setChecked(true);
                // setCancelable(false) keeps back presses and outside taps from closing the
                // dialog, so only its buttons end it.
                deleteDialog = new AlertDialog.Builder(activity).setTitle(topic.getTitle()).setView(view).setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.ForumMenuAdapter_topic_menu_delete),
                                new ModerateDeleteClickListener(handler, reasonText, hardDelete, activity))
                        .setNegativeButton(activity.getString(R.string.cancel),
                                new KeyboardHideClickListener(activity, reasonText)).create();
                // The ban listener is attached after create() because it needs the finished dialog
                // in order to dismiss it when the box is ticked.
                banBox.setOnCheckedChangeListener(
                        new BanCheckedChangeListener(handler, deleteDialog, activity, forumStatus, topic));
            }
            deleteDialog.show();
        } else if (item.equalsIgnoreCase(activity.getString(R.string.ForumMenuAdapter_topic_menu_approve))) {
            // A non-empty post id approves just that post; otherwise the whole topic is approved,
            // and the unapprove branch below follows the same rule.
            if (topic.getPostId() != null && !topic.getPostId().equals("")) {
                handler.approvePost(true);
            } else {
                handler.approveTopic(true);
            }
        } else if (item.equalsIgnoreCase(activity.getString(R.string.ThreadActivity_dlgitem_unapprove))) {
            if (topic.getPostId() != null && !topic.getPostId().equals("")) {
                handler.approvePost(false);
            } else {
                handler.approveTopic(false);
            }
        } else if (item.equalsIgnoreCase(activity.getString(R.string.ForumMenuAdapter_topic_menu_open))) {
            // Open and close share closeTopic, whose flag means closed: false reopens the topic
            // and true closes it.
            handler.closeTopic(false);
        } else if (item.equalsIgnoreCase(activity.getString(R.string.ForumMenuAdapter_topic_menu_close))) {
            handler.closeTopic(true);
        } else if (item.equalsIgnoreCase(activity.getString(R.string.action_share))) {
            // The link loads on the io scheduler and arrives on the main thread, bound to the
            // lifecycle of the activity, which must be a BaseActivity for the cast to succeed;
            // only a delivered link reaches shareTopic.
            new LinkLoader(activity, handler.forumStatus).loadShareLink(topic).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).compose(((BaseActivity) activity).bindToLifecycle())
                    .subscribe(new Subscriber() {
                @Override
                public final void onCompleted() {}

                @Override
                public final void onError(Throwable e) {}

                @Override
                public final void onNext(Object o) {
                    String link = (String) o;
                    TopicMenuClickListener listener = TopicMenuClickListener.this;
                    TopicMenuHandler menuHandler = listener.handler;
                    LinkHelper.shareTopic(menuHandler.activity, menuHandler.forumStatus, link, listener.topic, null);
                }
            });
        } else if (item.equalsIgnoreCase(activity.getString(R.string.ban) + " " + topic.getRealName())) {
            // The ban item's label embeds the author's name, so it matches only this topic's
            // author; the ban screen gets the username, the forum id and an isBan flag of false.
            Intent intent = new Intent(activity, BanUserActivity.class);
            intent.putExtra("username", topic.getRealName());
            intent.putExtra("melvodex_forum_id", handler.forumStatus.getId());
            intent.putExtra("isBan", false);
            activity.startActivity(intent);
        } else if (item.equalsIgnoreCase(activity.getString(R.string.move))) {
            // Move opens ModerateActivity with select_forum_action 2 and request code 21, so its
            // result returns to this activity's onActivityResult under 21.
            Intent intent = new Intent();
            intent.setClass(activity, ModerateActivity.class);
            intent.putExtra("melvodex_forum_id", handler.forumStatus.getId());
            intent.putExtra("topic", topic);
            intent.putExtra("select_forum_action", 2);
            activity.startActivityForResult(intent, 21);
        } else if (item.equalsIgnoreCase(activity.getString(R.string.ForumMenuAdapter_topic_menu_moderate))) {
            // The moderate dialog is created and shown here, as in TopicActionDialogListener.
            TopicMenuHandler.createTopicDialog(handler, activity, topic).show();
        } else if (item.equalsIgnoreCase(activity.getString(R.string.QuickAction_Modify))) {
            // Modify opens the same moderation dialog as the moderate item.
            TopicMenuHandler.createTopicDialog(handler, activity, topic).show();
        } else if (item.equalsIgnoreCase(activity.getString(R.string.rename_topic))) {
            // Rename hands the forum id and the topic to the title and prefix editor.
            EditTitlePrefixActivity.launch(activity, handler.forumStatus.getId(), topic);
        } else if (item.equalsIgnoreCase(activity.getString(R.string.moderation_topic_dialog_merge))) {
            // Merge uses the same screen with select_forum_action 4 and request code 601, which
            // keeps its result apart from move's.
            Intent intent = new Intent();
            intent.setClass(activity, ModerateActivity.class);
            intent.putExtra("melvodex_forum_id", handler.forumStatus.getId());
            intent.putExtra("topic", topic);
            intent.putExtra("select_forum_action", 4);
            activity.startActivityForResult(intent, 601);
        }
    }
}
