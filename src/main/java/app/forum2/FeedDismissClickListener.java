/*
 * Handles the confirm button of a card-dismiss dialog, chosen by the card's action ordinal. For
 * some cards it records the current time under a preference key made per forum. For one card it
 * also keeps a set of "forumId-millis" entries in the default preferences: it first prunes entries
 * 30 days old or more, then adds or refreshes this forum's entry. Afterwards the card at the
 * stored position is removed from the adapter, if an adapter was given.
 */
package app.forum2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.media.StringJoins;
import android.support.v4.media.session.f_2;

import app.feed.HomeFeedAdapter;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

import androidx.datastore.preferences.protobuf.PrefsHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class FeedDismissClickListener implements DialogInterface.OnClickListener {
  public final CardActionName card;
  public final Context context;
  public final String forumId;
  public final SharedPreferences.Editor editor;
  public final HomeFeedAdapter callback;
  public final int position;

  public FeedDismissClickListener(int position, AccountEntryActivity context, SharedPreferences.Editor editor,
                                  CardActionName card, HomeFeedAdapter callback, String forumId) {
    this.card = card;
    this.context = context;
    this.forumId = forumId;
    this.editor = editor;
    this.callback = callback;
    this.position = position;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Cases are CardActionName ordinals
    switch (card.ordinal()) {
      case 73:
        // The key is the fixed prefix joined with forumId, so each forum's gallery card is timed
        // on its own.
        PrefsHelper.putCurrentTime(this.editor, f_2.concat("show_feed_gallery_card", forumId));
        break;

      case 47: {
        Context context = this.context;
        // Drop dismissed entries ("fid-time") older than 30 days
        if (PreferenceManager.getDefaultSharedPreferences(context).contains("main_feed_dimiss_fids")) {
          // Prunes a copy of the stored set and then writes the copy back, so the set read from
          // preferences is never changed in place.
          Set<String> set = new HashSet<>(PreferenceManager.getDefaultSharedPreferences(context).getStringSet("main_feed_dimiss_fids",
              new HashSet<>()));
          Iterator<String> iterator = set.iterator();
          while (iterator.hasNext()) {
            // Entries that don't split into exactly two parts are kept as they are.
            String[] string = iterator.next().split("-");
            if (string.length == 2) {
              long l;
              try {
                l = Long.parseLong(string[1]);
              } catch (Exception er) {
                // A timestamp that can't be parsed counts as 0, so the entry always counts as old
                // enough and is removed.
                l = 0L;
              }
              // 30 days is 30*24*3600*1000 = 2,592,000,000 ms. That is above the int maximum, so
              // the trailing 1000L keeps the product in long. An entry exactly 30 days old is
              // removed.
              if (System.currentTimeMillis() - l >= 30 * 24 * 3600 * 1000L) {
                iterator.remove();
              }
            }
          }
          PreferenceManager.getDefaultSharedPreferences(context).edit()
              .putStringSet("main_feed_dimiss_fids", set).apply();
        }
        // The set is read again after the prune. Because apply() updates the in-memory preferences
        // at once, this read sees the pruned set.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (PreferenceManager.getDefaultSharedPreferences(context).contains("main_feed_dimiss_fids")) {
          Set<String> hashSet = new HashSet<>(PreferenceManager.getDefaultSharedPreferences(context).getStringSet("main_feed_dimiss_fids",
              new HashSet<>()));
          String dismiss = null;
          Iterator<String> it = hashSet.iterator();
          // Finds the first entry whose part before "-" equals forumId.
          while (true) {
            if (it.hasNext()) {
              String ele = it.next();
              String[] split =  ele.split("-");
              if (split != null && split.length == 2 && split[0].equals(forumId)){
                dismiss = ele;
                break;
              }
            }else{
              break;
            }
          }
          // An unknown forum gets a new "forumId-now" entry. A found entry such as "42-1000" is
          // removed and replaced by "42-<now>", so it is not duplicated.
          if (dismiss == null) {
            hashSet.add(StringJoins.builderOf(forumId, "-").append(System.currentTimeMillis()).toString());
          } else {
            hashSet.remove(dismiss);
            hashSet.add(forumId + "-" + System.currentTimeMillis());
          }
          editor.putStringSet("main_feed_dimiss_fids", hashSet).apply();
        } else {
          // With no stored set yet, the set starts with just this forum's entry.
          HashSet<String> hashSet = new HashSet<>();
          hashSet.add(StringJoins.builderOf(forumId, "-").append(System.currentTimeMillis()).toString());
          editor.putStringSet("main_feed_dimiss_fids", hashSet).apply();
        }
        // Also stamps the per-forum trending card key through the editor passed to the
        // constructor, which is separate from the editor created above.
        PrefsHelper.putCurrentTime(this.editor, f_2.concat("show_feed_forum_trending_card", forumId));
        break;
      }

      case 49:
        PrefsHelper.putCurrentTime(this.editor, f_2.concat("show_feed_new_articles_card", forumId));
        break;

      default:
        break;
    }

    // The card is removed for every ordinal, unmatched ones included, as long as an adapter was
    // supplied.
    if (callback != null) {
      callback.removeCardAt(position);
    }
  }
}
