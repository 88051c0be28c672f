package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * The device (id, locale, screen) and the small per-device settings kept in the default
 * SharedPreferences under the keys the callers give.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    // ---- the device ----

    /** An id made once for this install and kept. */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = getPreferences(context);
        String id = prefs.getString("melvodex_device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("melvodex_device_id", id).apply();
        }
        return id;
    }

    /** The system's Android id, as older builds sent it. */
    public static String getLegacyDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceType() {
        return "android";
    }

    public static String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static String getLanguageCode(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountryCode(Context context) {
        return Locale.getDefault().getCountry();
    }

    public static String getLocale(Context context) {
        return Locale.getDefault().toString();
    }

    /** The locale as an Accept-Language value ("en-US"). */
    public static String getLocaleName(Context context) {
        Locale locale = Locale.getDefault();
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getDeviceLocal(Context context) {
        return getLocaleName(context);
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    // ---- settings ----

    /** The user agent choice of the settings screen ("0": the app's own). */
    public static String getUserAgentValue(Context context) {
        return getPreferences(context).getString("prefernece.useragent", "0");
    }

    public static String getId(Context context) {
        return getUserAgentValue(context);
    }

    /** Where a topic opens (settings, "1": the first unread post). */
    public static String getJumpUnreadValue(Context context) {
        return getPreferences(context).getString("prefernece.jumpunread", "1");
    }

    /** The text size step of the settings ("0" is the default size). */
    public static String getFontSizeLevel(Context context) {
        return getPreferences(context).getString("font_size_level", "0");
    }

    /** How the account signed in, as SignInHelper stored it ("0": not signed in). */
    public static String getLoginType(Context context) {
        return getPreferences(context).getString("tapatalkid_login_type", "0");
    }

    /**
     * A setting shown as on until the user turns it off. A feed card's "show less" stores the time
     * it was dismissed under the card's key (i_2.g); such a key reads as off.
     */
    public static boolean getBooleanSetting(Context context, String key) {
        Object value = getPreferences(context).getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : !(value instanceof Long);
    }

    public static boolean isPushTypeEnabled(Context context, String type) {
        return getPreferences(context).getBoolean(type, true);
    }

    public static void setSelectedTab(Context context, String tab) {
        getPreferences(context).edit().putString("selected_tab", tab).apply();
    }

    public static void setTab(Context context, String tab) {
        setSelectedTab(context, tab);
    }

    public static void setGroupCollapsed(Context context, Integer forumId, boolean collapsed) {
        getPreferences(context).edit().putBoolean("group_collapsed_" + forumId, collapsed).apply();
    }

    /** A card or tip the user closed: it stays closed. */
    public static void markDismissed(Context context, String key) {
        getPreferences(context).edit().putBoolean(key, false).apply();
    }

    /** A tip dialog the user has seen: its "already seen" flag is set, so it is not shown again. */
    public static void markDialogDismissed(Context context, String key) {
        getPreferences(context).edit().putBoolean(key, true).apply();
    }

    public static void saveTimestamp(Context context, String key) {
        getPreferences(context).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public static void saveTimeMillis(Context context, String key) {
        saveTimestamp(context, key);
    }

    /** A day has passed since the time kept under the key (or none was kept). */
    public static boolean isIntervalPassed(Context context, String key) {
        return System.currentTimeMillis() - getPreferences(context).getLong(key, 0L) > 24L * 60 * 60 * 1000;
    }

    public static void addDismissedBlogId(Context context, String forumId, String blogId) {
        String key = "dismissed_blogs_" + forumId;
        Set<String> ids = new HashSet<>(getPreferences(context).getStringSet(key, new HashSet<String>()));
        ids.add(blogId);
        getPreferences(context).edit().putStringSet(key, ids).apply();
    }

    /** Whether the account follows a forum user, as kept on this device. */
    public static boolean isFollowing(Context context, String auid, String forumId, String forumUserId) {
        return getPreferences(context).getBoolean("follow_" + auid + "_" + forumId + "_" + forumUserId, false);
    }

    public static void onUnfollow(Context context, String auid, String forumId, String forumUserId) {
        getPreferences(context).edit().remove("follow_" + auid + "_" + forumId + "_" + forumUserId).apply();
    }
}
