/*
 * Shows a "show less" confirmation dialog for a feed card. Confirming hands the position, card
 * action, key, adapter and an editor on the default preferences to ShowLessClickListener. Cancel
 * does nothing.
 */
package app.forum2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import app.base2.BaseActivity;
import app.feed.HomeFeedAdapter;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.iap.R;

public final class FeedMoreNavigator {
  public static void showShowLessDialog(BaseActivity context, CardActionName name,
                           int position, String key, HomeFeedAdapter callback) {
    // The editor is created before the dialog, but the listener only writes through it if the user
    // confirms.
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
        context).edit();
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.showless);
    builder.setPositiveButton(R.string.yes,
        new ShowLessClickListener(position,
            context,
            editor,
            name,
            callback,
            key));
    builder.setNegativeButton(R.string.cancel, new CancelClickListener());
    builder.create().show();
  }
}
