/*
 * Handles the confirm button of a card-dismiss dialog. The action string decides what happens: the
 * host's listener is told to drop the card, and default SharedPreferences records that the card
 * was closed. Confirm-type cards are dropped by a fixed id, while recommend cards are dropped at
 * the position captured at construction. For the people and sytaria actions, the cached
 * recommendation data is also removed from CacheManager. A null action throws NullPointerException
 * from the string switch, and unknown actions change nothing.
 */
package app.feed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.util.StringUtils;
import app.cache.CacheManager;

public final class FeedCardDismissListener implements DialogInterface.OnClickListener {
    /**
     * Supplies the activity used for preferences and cache, and the listener that removes cards.
     */
    public final FeedConfirmCard host;
    public final String action;
    /**
     * Captured when the dialog was set up and never re-read, so removeCardAt gets the position as
     * it was then.
     */
    public final int position;
    /**
     * Always null here, so the "people" branch uses the plain keys and the sytaria branch passes
     * null into its key builders.
     */
    public final String userKey;

    public FeedCardDismissListener(FeedConfirmCard host, String action, int position) {
        this.host = host;
        this.action = action;
        this.position = position;
        userKey = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case "registration":
            case "confirm_profile":
            case "confirm_email": {
                // Only the notification depends on the listener; the preference writes below
                // happen even when it is null.
                if (host.listener != null)
                    host.listener.onItemRemoved("confirm_profile_info");
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(host.activity).edit();
                // Example: action "confirm_email" sets show_feed_confirm_email_card to false and
                // stores the current time in confirm_email_card_close_time; "confirm_profile"
                // takes the else branch.
                if ("registration".equals(action)) {
                    editor.putBoolean("show_feed_signup_card", false);
                    editor.putLong("signup_card_close_time", System.currentTimeMillis());
                } else if ("confirm_email".equals(action)) {
                    editor.putBoolean("show_feed_confirm_email_card", false);
                    editor.putLong("confirm_email_card_close_time", System.currentTimeMillis());
                } else {
                    editor.putBoolean("show_feed_confirm_profile_card", false);
                    editor.putLong("confirm_profile_card_close_time", System.currentTimeMillis());
                }
                // One apply() commits the flag and the timestamp together, with the disk write
                // done asynchronously.
                editor.apply();
            }
            break;
            case "item_welcome":
                if (host.listener != null)
                    host.listener.onItemRemoved("item_welcome");
                // As in the confirm cases, the close time is recorded even when there is no
                // listener.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.activity);
                androidx.datastore.preferences.protobuf.PrefsHelper.putCurrentTime(prefs.edit(), "feed_welcomecard_close_time");
                break;
            case "recommend_forums":
                // Unlike the welcome card, nothing is written when the listener is null.
                if (host.listener != null) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(host.activity);
                    androidx.datastore.preferences.protobuf.PrefsHelper.putCurrentTime(preferences.edit(), "show_feed_recommend_forums_card");
                    // Removal goes by the stored position rather than by an id string.
                    host.listener.removeCardAt(position);
                }
                break;
            case "trend_tags":
                if (host.listener != null) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(host.activity);
                    androidx.datastore.preferences.protobuf.PrefsHelper.putCurrentTime(preferences.edit(), "show_feed_google_trending_card");
                    host.listener.removeCardAt(position);
                }
                break;
            case "people":
                if (host.listener != null) {
                    Activity activity = host.activity;
                    PreferenceManager.getDefaultSharedPreferences(activity)
                            .edit()
                            .putLong(StringUtils.isEmpty(userKey) ? "show_feed_recommend_user_card" : android.support.v4.media.session.f_2.concat("show_feed_recommend_user_card", userKey), System.currentTimeMillis())
                            .apply();
                    // The cache key is chosen the same way as the preference key, from the same
                    // userKey.
                    String cacheKey = StringUtils.isEmpty(userKey) ?
                            androidx.datastore.preferences.core.c_2.t("feedlist_recommend_user_data_cache_key660") : androidx.datastore.preferences.core.c_2.u("feedlist_recommend_user_data_cache_key660", userKey);
                    // Any failure while evicting the cache is swallowed, so the card below is
                    // still removed.
                    try {
                        CacheManager.getInstance(activity).remove(cacheKey);
                    } catch (Exception ignored) {}
                    host.listener.removeCardAt(position);
                }
                break;
            // Both actions share one preference key and one cache key.
            case "sytaria":
            case "recommend_sub_forums":
                if (host.listener != null) {
                    Activity activity = host.activity;
                    PreferenceManager.getDefaultSharedPreferences(activity)
                            .edit()
                            .putLong(android.support.v4.media.session.f_2.concat("show_main_feed_sytaria_card", userKey), System.currentTimeMillis())
                            .apply();
                    // Here userKey is the first argument and the base key the second, the reverse
                    // of the people branch.
                    String cacheKey = androidx.datastore.preferences.core.c_2.u(userKey, "feedlist_recommend_sytaria_data_cache_key660");
                    try {
                        CacheManager.getInstance(activity).remove(cacheKey);
                    } catch (Exception ignored) {}
                    host.listener.removeCardAt(position);
                }
                break;
            // Any other action writes nothing and removes no card.
            default:
                break;
        }
    }
}
