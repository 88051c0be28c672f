/*
 * Keeps the user's avatar URL, following and follower counts and birthday in the app's default
 * SharedPreferences, through one shared instance. init must run first to store the application
 * context, since every read and write takes its preferences from that field. Several nested
 * holders and alias methods lead to the same instance and to the same getters and setters.
 * setBirthday also stores a converted date locally and sends the birthday to the profile update
 * action.
 */
package app.forum.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvodex.base.network.action.ProfileUpdateAction;

import java.util.HashMap;

import app.util.StringUtils;
import app.util.TimeUtils;

public final class AvatarManager {
    /**
     * The holder class is loaded on first access, so the single instance is created lazily and
     * only once; INSTANCE and instance name the same object.
     */
    public static final class AvatarManagerHolder {
        public static final AvatarManager INSTANCE = new AvatarManager(), instance = INSTANCE;
    }

    /**
     * Keeps the application context rather than the one passed, so an Activity given here is not
     * held by the singleton.
     */
    public static void init(Context context){
        AvatarManagerHolder.INSTANCE.context = context.getApplicationContext();
    }

    /**
     * Null until init runs; all preference methods read it.
     */
    public Context context;

    // Callers reach the same instance and values under these names too.
    public static final class Holder { public static final AvatarManager INSTANCE = AvatarManagerHolder.INSTANCE, instance = INSTANCE; }
    public static final class InstanceHolder { public static final AvatarManager INSTANCE = AvatarManagerHolder.INSTANCE; }
    /**
     * Only calls init, storing the application context again.
     */
    public static void refreshCounts(Context context) { init(context); }
    public final String getAvatarUrl() { return getAvatar(); }
    public final void saveUrl(String url) { setAvatar(url); }
    /**
     * Negative counts are stored as 0, as in setFollowingCount.
     */
    public final void saveFollowerCount(int count) { PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("melvodex_follower_count", Math.max(count, 0)).apply(); }
    public final void saveBirthday(String birthday, String dateFormat) { setBirthday(birthday, dateFormat); }
    public final void updateBirthday(String birthday, String dateFormat) { setBirthday(birthday, dateFormat); }

    /**
     * Reads the first key and falls back to the second when the first is empty, returning an empty
     * string if neither is set.
     */
    public final String getAvatar(){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String avatarUrl = pref.getString("melvodex_avatar", "");
        if(StringUtils.isEmpty(avatarUrl)){
            avatarUrl = pref.getString("melvodex_avatar_url", "");
        }
        return avatarUrl;
    }

    public final void setAvatar(String avatarUrl){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Both keys get the same value so getAvatar returns it whichever key it reads.
        editor.putString("melvodex_avatar_url", avatarUrl);
        editor.putString("melvodex_avatar", avatarUrl);
        // apply writes to disk asynchronously, while the in-memory preferences already hold the
        // new value for the next read.
        editor.apply();
    }

    public final int getFollowingCount(){
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.getInt("melvodex_following_count", 0);
    }

    public final void setFollowingCount(int count){
        // Clamps below zero, so -3 is saved as 0.
        if (count < 0) count = 0;
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putInt("melvodex_following_count", count).apply();
    }

    public final  int getFollowerCount(){
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.getInt("melvodex_follower_count", 0);
    }

    /**
     * An empty birthday returns at once with nothing saved or sent. A null or empty format falls
     * back to the default pattern. Any other format is split by TimeUtils.splitDate; with exactly
     * three parts each is parsed as an int and reformatted with the default pattern, otherwise the
     * method returns without saving or sending.
     */
    public final void setBirthday(final String birthday, String dateFormat){
        boolean isEmpty = StringUtils.isEmpty(birthday);
        if (isEmpty) {
            return;
        } else {
            if (StringUtils.isEmpty(dateFormat)) dateFormat = "nnnn-nn-nn";

            String savedBirthday = birthday;
            // equalsIgnoreCase means a format differing from the default only in letter case skips
            // conversion and stores the birthday as given.
            if (!dateFormat.equalsIgnoreCase("nnnn-nn-nn")) {
                String[] dateParts = TimeUtils.splitDate(dateFormat, birthday);
                if (dateParts != null && dateParts.length == 3) {
                    // Integer.parseInt throws NumberFormatException if any part is not a plain
                    // number, which leaves the method before anything is saved.
                    savedBirthday = TimeUtils.formatDate(Integer.valueOf(Integer.parseInt(dateParts[0]))
                            , Integer.valueOf(Integer.parseInt(dateParts[1]))
                            , Integer.valueOf(Integer.parseInt(dateParts[2]))
                            , "nnnn-nn-nn");
                }else{
                    return;
                }
            }

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit().putString("melvodex_birthday", savedBirthday).apply();

            ProfileUpdateAction action = new ProfileUpdateAction( context);
            HashMap<String, String> params = new HashMap<>();
            // The request carries the birthday as passed in, while the preference holds
            // savedBirthday, the converted form.
            params.put("birthday", birthday);
            action.updateProfile(params, null);
        }
    }
}
