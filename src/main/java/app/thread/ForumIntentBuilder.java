/*
 * Builds, and with open also starts, the intent that opens a forum in SlidingMenuActivity. Callers
 * set the optional public fields before calling open or buildIntent. flags and defaultClick use -1
 * as "not set", the bundle must be non-empty and pushNotification non-null, while from and backTo
 * are always sent, as 0 if never assigned. buildIntent also records a forum open through
 * TkForumDaoHelper and writes a debug log each time it runs.
 */
package app.thread;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.cache.dao.TkForumDaoHelper;
import com.melvodex.base.cache.dao.entity.PushNotification;
import com.melvodex.base.model.MelvodexForum;

import app.util.AppLogger;
import app.util.StringUtils;

public final class ForumIntentBuilder {
    public final Context context;
    public final MelvodexForum forum;
    public Bundle bundle;
    public int flags = -1;
    public int defaultClick = -1;
    public boolean hasForumExtra = false;
    public int from;
    public int backTo;
    public PushNotification pushNotification;

    public ForumIntentBuilder(Context context, MelvodexForum forum) {
        this.context = context;
        this.forum = forum;
    }

    public void open() {
        Intent intent = buildIntent();
        context.startActivity(intent);
    }

    public Intent buildIntent() {
        MelvodexForum forum = this.forum;
        // An empty channel is set to "account" on the forum object itself, so the change stays on
        // the caller's forum.
        if (StringUtils.isEmpty(forum.getChannel()))
            forum.setChannel("account");
        
        Intent intent = new Intent();
        intent.setClass(this.context, SlidingMenuActivity.class);
        intent.putExtra("melvodex_forum_id", forum.getId());
        if (this.hasForumExtra)
            intent.putExtra("tapatalkforum", forum);
        if (this.defaultClick != -1)
            intent.putExtra("defaultclick", defaultClick);
        if (this.flags != -1)
            intent.setFlags(this.flags);
        // Bundle extras are merged after the named extras above, so a bundle key such as
        // "defaultclick" replaces that value. The extras written after the merge win over the
        // bundle.
        if (this.bundle != null && this.bundle.size() != 0)
            intent.putExtras(this.bundle);
        if (this.pushNotification != null) {
            intent.putExtra("pushnotification", this.pushNotification);
        }
        intent.putExtra("intent_from", this.from);
        intent.putExtra("intent_backto", this.backTo);
        TkForumDaoHelper.trackForumOpen(forum.getId());
        AppLogger.debug("track_account", "Forum.open ---- BEGIN : " + forum.getId() + ", " + forum.getSsoStatus().value()
                + " ----");
        return intent;
    }
}
