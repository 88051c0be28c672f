/*
 * Confirm handler for the show-less dialog. By the card's action ordinal it records when the card
 * was hidden. It does this either as a current-time preference written through the injected editor
 * or through DeviceInfo.markDismissed. Most keys add the forum key so each forum is tracked on its
 * own. It then removes the card at the stored position.
 */
package app.forum2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.media.session.f_2;

import androidx.datastore.preferences.protobuf.PrefsHelper;

import app.base2.BaseActivity;
import app.feed.HomeFeedAdapter;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.util.DeviceInfo;

public final class ShowLessClickListener implements DialogInterface.OnClickListener {
  public final CardActionName card;
  public final SharedPreferences.Editor editor;
  public final String forumKey;
  public final Context context;
  public final HomeFeedAdapter callback;
  public final int position;

  public ShowLessClickListener(int position, BaseActivity activity, SharedPreferences.Editor editor, CardActionName card, HomeFeedAdapter callback, String forumKey) {
    this.card = card;
    this.editor = editor;
    this.forumKey = forumKey;
    this.context = activity;
    this.callback = callback;
    this.position = position;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Cases are CardActionName ordinals
    switch (card.ordinal()) {
      // Ordinals 6 and 18 share the prefix "show_feed_personalize_melvodex_card". 6 writes it as
      // is, and 18 joins forumKey to it.
      case 6:
        PrefsHelper.putCurrentTime(editor, "show_feed_personalize_melvodex_card");
        break;
      case 45:
        PrefsHelper.putCurrentTime(editor, "show_feed_google_trending_card");
        break;
      case 73:
        PrefsHelper.putCurrentTime(editor, f_2.concat("show_feed_gallery_card", forumKey));
        break;
      case 18:
        PrefsHelper.putCurrentTime(editor, f_2.concat("show_feed_personalize_melvodex_card", forumKey));
        break;
      case 53:
        PrefsHelper.putCurrentTime(editor, f_2.concat("show_feed_new_articles_card", forumKey));
        break;
      case 52:
        PrefsHelper.putCurrentTime(editor, f_2.concat("show_feed_forum_trending_card", forumKey));
        break;
      case 11:
        PrefsHelper.putCurrentTime(editor, f_2.concat("show_main_feed_sytaria_card", forumKey));
        break;
      case 60:
        // This key has no forum suffix, so hiding the card applies to every forum.
        DeviceInfo.markDismissed(context, "show_recent_forum_card");
        break;
      case 27:
        // These keys are built with plain concatenation. Some prefixes end in "_" and some don't:
        // forumKey "5" gives "most_recent_card_dismiss_timemills_5" here but
        // "forum_feed_forums_card_dismiss_timemills5" for ordinal 68.
        DeviceInfo.markDismissed(context, "most_recent_card_dismiss_timemills_" + forumKey);
        break;
      case 28:
        DeviceInfo.markDismissed(context, "unread_discussions_card_dismiss_timemills_" + forumKey);
        break;
      case 29:
        DeviceInfo.markDismissed(context, "subscribed_discussions_card_dismiss_timemills_" + forumKey);
        break;
      case 69:
        DeviceInfo.markDismissed(context, "subscribed_subforums_card_dismiss_timemills_" + forumKey);
        break;
      case 68:
        DeviceInfo.markDismissed(context, "forum_feed_forums_card_dismiss_timemills" + forumKey);
        break;
      case 31:
        DeviceInfo.markDismissed(context, "forum_feed_forumupdate_dismiss_timemills" + forumKey);
        break;
      case 30:
        DeviceInfo.markDismissed(context, "last_dismiss_forum_welcome_message_timemills_prefix" + forumKey);
        break;
      case 72:
        PrefsHelper.putCurrentTime(editor, f_2.concat("show_inbox_card", forumKey));
        break;
      case 71:
        PrefsHelper.putCurrentTime(editor, f_2.concat("show_notification_card", forumKey));
        break;
      case 122:
        PrefsHelper.putCurrentTime(editor, f_2.concat("show_currently_online_card", forumKey));
        break;
      case 133:
        PrefsHelper.putCurrentTime(editor, f_2.concat("show_forum_feed_donation_card", forumKey));
        break;
      case 134:
        // A global key, not tied to any forum.
        PrefsHelper.putCurrentTime(editor, "show_forum_xt_promote_card");
        break;
      // Ordinals not listed record nothing, but the card is still removed below.
      default:
        break;
    }

    // Runs for every ordinal, as long as an adapter was supplied.
    if (callback != null) {
      callback.removeCardAt(position);
    }
  }
}
