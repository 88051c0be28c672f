package app.feed;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

/**
 * "Show less" confirmed on the recommended-forums card: the dismissal time is kept under
 * show_feed_recommend_forums_card, so the feed leaves that card out, and the card goes at once.
 */
public final class ForumLeaveCallback implements DialogInterface.OnClickListener {
    public final int position;
    public final AccountEntryActivity activity;
    public final HomeFeedAdapter adapter;

    public ForumLeaveCallback(int position, AccountEntryActivity activity, HomeFeedAdapter adapter, Object card) {
        this.position = position;
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        androidx.datastore.preferences.protobuf.PrefsHelper.putCurrentTime(
                PreferenceManager.getDefaultSharedPreferences(activity).edit(), "show_feed_recommend_forums_card");
        adapter.removeCardAt(position);
    }
}
