package cache;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.selmemex.mobilesdk.model.Disclosure;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.List;

import account.session.UserPrefs;

/**
 * Folders under the app's cache folder, and the small text helpers (md5, url escaping, the
 * encoding of proof strings) and log lines that callers reach through this class.
 */
public final class CacheDirectories {

    public static final CacheDirectories instance = new CacheDirectories();
    public static final CacheDirectories shared = instance;

    private static final String TAG = "CacheDirectories";

    /** A folder of that name under the cache folder, made if missing. */
    public File getDirectory(Context context, String name) {
        File dir = new File(context.getApplicationContext().getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    public static File getDirectory(CacheDirectories directories, Context context, String name) {
        return directories.getDirectory(context, name);
    }

    public static File getCacheDirectory(CacheDirectories directories, Context context, String name) {
        return directories.getDirectory(context, name);
    }

    /** Throws NullPointerException when the object is null, as a borrowed pool entry must not be. */
    public static <T> T checkNotNull(T object) {
        if (object == null) throw new NullPointerException("Argument must not be null");
        return object;
    }

    // ---- text ----

    public static String md5(String text) {
        if (text == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return text;
        }
    }

    /** A proof string ("forum|account|email") as sent to the forum: base64 of its UTF-8 bytes. */
    public static String encode(String text) {
        if (text == null) return null;
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String escape(String text) {
        if (text == null) return "";
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String encodeParam(String text) {
        return escape(text);
    }

    /** A device id as shown and sent: as it is, or "" when there is none. */
    public static String formatId(String id) {
        return id == null ? "" : id;
    }

    public static String formatDeviceId(String id) {
        return formatId(id);
    }

    // ---- VIP ----

    /** The id of the monthly VIP product the user is offered (lighthouse users have their own). */
    public static String getSubscriptionSkuMonthlyVip() {
        return UserPrefs.getInstance().prefs.getBoolean("vip_lh", false)
                ? "vip_99cents_per_month_6_free" : "vip_99cents_per_month";
    }

    /** Opens the VIP purchase screen (named, so these helpers need none of the VIP classes). */
    public static void handleVipClick(Context context) {
        context.startActivity(new Intent().setClassName(context, "com.syledor.tapatalkpro.activity.vip.view.VipPurchaseActivity"));
    }

    public static void handleVipCardClick(Context context) {
        handleVipClick(context);
    }

    // ---- consent ----

    public static List<Disclosure> processDisclosures(List<Disclosure> disclosures) {
        return disclosures;
    }

    // ---- log ----

    public static void logInfo(Object from, String message) {
        Log.i(TAG, message);
    }

    public static void logError(Object from, String message) {
        Log.e(TAG, message);
    }
}
