/*
 * Handles a choice in the topic moderation dialog by taking the clicked row's label from items and
 * comparing it with localized menu strings. The first match decides the action. Sticky, delete,
 * approve and closed states go through ThreadFragment's static apply methods. Ban opens
 * BanUserActivity, rename opens EditTitlePrefixActivity, and move and merge open ModerateActivity
 * for a result. A label that matches nothing only closes the dialog.
 */
package app.thread;

import android.content.DialogInterface;
import android.content.Intent;

import com.syledor.tapatalkpro.activity.forum.newtopic.EditTitlePrefixActivity;
import com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity;
import com.syledor.tapatalkpro.forum.moderator.ModerateActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.iap.R;

import java.util.ArrayList;

import app.util.StringUtils;

public final class ModerationMenuListener implements DialogInterface.OnClickListener {
    public final ThreadFragment owner;
    /**
     * Must hold the labels in the same order as the dialog rows, since onClick picks one by the
     * clicked index and casts it to String.
     */
    public final ArrayList items;

    public ModerationMenuListener(ThreadFragment owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String mItem = (String) items.get(which);
        // Only this first comparison is case-sensitive; every later label is matched with
        // equalsIgnoreCase.
        if (owner.activity.getString(R.string.ForumMenuAdapter_topic_menu_stick).equals(mItem)) {
            ThreadFragment.applyStickyState(owner, true);
        } else if (owner.activity.getString(R.string.ForumMenuAdapter_topic_menu_unstick).equalsIgnoreCase(mItem)) {
            ThreadFragment.applyStickyState(owner, false);
        } else if (owner.activity.getString(R.string.ForumMenuAdapter_topic_menu_undelete).equalsIgnoreCase(mItem)) {
            ThreadFragment.applyDeleteState(owner, false);
        } else if (owner.activity.getString(R.string.ForumMenuAdapter_topic_menu_delete).equalsIgnoreCase(mItem)) {
            ThreadFragment.applyDeleteState(owner, true);
        } else if (owner.activity.getString(R.string.ForumMenuAdapter_topic_menu_approve).equalsIgnoreCase(mItem)) {
            ThreadFragment.applyApprovedState(owner, true);
        } else if (owner.activity.getString(R.string.ThreadActivity_dlgitem_unapprove).equalsIgnoreCase(mItem)) {
            ThreadFragment.applyApprovedState(owner, false);
        } else if (owner.activity.getString(R.string.ForumMenuAdapter_topic_menu_open).equalsIgnoreCase(mItem)) {
            ThreadFragment.applyClosedState(owner, false);
        } else if (owner.activity.getString(R.string.ForumMenuAdapter_topic_menu_close).equalsIgnoreCase(mItem)) {
            ThreadFragment.applyClosedState(owner, true);
        } else if ((owner.activity.getString(R.string.ban) + " " + owner.topic.getRealName()).equalsIgnoreCase(mItem)) {
            String splitName = owner.topic.getRealName();
            Intent intent = new Intent(owner.activity, BanUserActivity.class);
            intent.putExtra("username", splitName);
            intent.putExtra("melvodex_forum_id", owner.forumStatus.getId());
            intent.putExtra("isBan", false);
            owner.activity.startActivity(intent);

        } else if (owner.activity.getString(R.string.move).equalsIgnoreCase(mItem)) {
            Intent intent = new Intent();
            intent.setClass(owner.activity, ModerateActivity.class);
            intent.putExtra("melvodex_forum_id", owner.forumStatus.getId());
            // For move, the first stored name is used only when the topic has no forum name;
            // otherwise the name is read from the sytaria table, which can replace a name the
            // topic already has.
            if (StringUtils.isEmpty(owner.topic.getForumName()) && androidx.room.m_2.L(owner.pendingIds)) {
                // pendingIds is filled by SytariaSubscriber with sytaria names and the forum's own
                // name last. For example, ["General", "Offtopic", "MyForum"] gives the topic
                // "General".
                owner.topic.setForumName(owner.pendingIds.get(0));
            } else if (StringUtils.isNotEmpty(owner.topic.getForumId())) {
                // The lookup pairs the forum status's forum id with the topic's forum id. A null
                // result leaves the name as it was.
                Sytaria sytaria = TkForumDaoCore.getSytariaDao().fetchSytaria(owner.forumStatus.getForumId(),
                        owner.topic.getForumId());
                if (sytaria != null) {
                    owner.topic.setForumName(sytaria.getName());
                }
            }
            // The topic goes into the intent only after its forum name is settled, so
            // ModerateActivity receives the updated name.
            intent.putExtra("topic", owner.topic);
            intent.putExtra("select_forum_action", 2);
            owner.startActivityForResult(intent, 21);

        } else if (owner.activity.getString(R.string.rename_topic).equalsIgnoreCase(mItem)) {
            EditTitlePrefixActivity.launch(owner.activity, owner.forumStatus.getId(), owner.topic);
        } else if (owner.activity.getString(R.string.moderation_topic_dialog_merge).equalsIgnoreCase(mItem)) {
            MelvodexTracker tracker = MelvodexTracker.getInstance();
            MelvodexTracker.TrackerType type = MelvodexTracker.TrackerType.Flurry;
            tracker.logEvent("Merge");
            Intent intent = new Intent();
            intent.setClass(owner.activity, ModerateActivity.class);
            intent.putExtra("melvodex_forum_id", owner.forumStatus.getId());
            // For merge, the forum name is filled only when missing: first from the stored names,
            // then from the sytaria table.
            if (StringUtils.isEmpty(owner.topic.getForumName())) {
                if (androidx.room.m_2.L(owner.pendingIds)) {
                    owner.topic.setForumName(owner.pendingIds.get(0));
                } else if (StringUtils.isNotEmpty(owner.topic.getForumId())) {
                    Sytaria sytaria = TkForumDaoCore.getSytariaDao().fetchSytaria(owner.forumStatus.getForumId(), owner.topic.getForumId());
                    if (sytaria != null) {
                        owner.topic.setForumName(sytaria.getName());
                    }
                }
            }
            intent.putExtra("topic", owner.topic);
            intent.putExtra("select_forum_action", 4);
            owner.startActivityForResult(intent, 601);
        }
    }
}
