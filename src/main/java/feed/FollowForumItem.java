/*
 * Builds the display model for a follow-feed entry from one JSON object. It reads the forum, the
 * follower's id, name and avatar, and the feed id, score and type, then derives a styled HTML line
 * and a time string for the list row. The no-argument constructor leaves every field at its
 * default until parse fills it.
 */
package feed;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.datastore.preferences.core.c_2;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import org.json.JSONObject;

import app.util.JsonObjectReader;
import app.util.ThemeDrawables;
import app.util.TimeFormatter;
import app.util.TimeUtils;

public final class FollowForumItem {

    public MelvodexForum melvodexForum;
    public int ttAuid;
    public String ttUsername;
    public String ttAvatar;

    public String feedId;
    public int feedScore;
    public String feedType;

    public Spanned nameSpan;
    public String time;

    public FollowForumItem() {
    }

    @Nullable
    public static FollowForumItem parse(Context context, JSONObject object) {
        // A null object yields null rather than an empty item, so callers must check the result.
        if (object == null) return null;
        FollowForumItem vm = new FollowForumItem();
        vm.melvodexForum = c_2.v(object);
        JsonObjectReader reader = new JsonObjectReader(object);
        vm.ttAuid = reader.getInt("au_id");
        vm.ttUsername = reader.getString("tt_username");
        vm.ttAvatar = reader.getString("tt_avatar");
        vm.feedType = reader.getString("feed_type");
        vm.feedId = reader.getString("feed_id");
        vm.feedScore = reader.getInt("feed_score");

        String name = ThemeDrawables.formatColoredText(context, vm.ttUsername,
                R.color.text_black_3b, R.color.text_white, true);

        // The format argument is empty, so only the fixed follow phrase remains. It is colored
        // with the last flag false, unlike the name.
        String someoneFollowing = context.getString(R.string.someone_is_now_following, "");
        someoneFollowing = ThemeDrawables.formatColoredText(context, someoneFollowing,
                R.color.text_black_3b, R.color.text_white, false);

        // The colored username and the phrase are joined before Html.fromHtml, so both markups end
        // up in one Spanned.
        vm.nameSpan = Html.fromHtml(name + someoneFollowing);

        // feedScore also serves as the event timestamp. Smart time gives relative text; otherwise
        // an absolute date is shown.
        if (!TimeUtils.isSmartTimeEnabled(context)) {
            vm.time = TimeUtils.formatTimestamp(context, vm.feedScore);
        } else {
            vm.time = TimeUtils.formatTimeAgo(context, vm.feedScore);
        }

        return vm;
    }

    @NonNull
    @Override
    public String toString() {
        return "FollowForumVM{" +
                "ttAuid=" + ttAuid +
                ", ttUserName='" + ttUsername + '\'' +
                ", ttAvatarUrl='" + ttAvatar + '\'' +
                ", feedId='" + feedId + '\'' +
                ", mMelvodexForum=" + melvodexForum +
                ", feedScore=" + feedScore +
                ", feedType='" + feedType + '\'' +
                ", nameSpan=" + nameSpan +
                ", time='" + time + '\'' +
                '}';
    }
}
