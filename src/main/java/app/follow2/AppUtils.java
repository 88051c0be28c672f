/*
 * Static helpers shared by forum screens: building comma-separated id strings for requests,
 * launching the topic editor with its extras, sending tracking events, saving forum accounts
 * through ForumManager and ForumLoginAction, and a set of small view, string, URL and device
 * checks. Most methods stand alone. getLoginErrorMessage feeds showErrorDialog, bindPasswordToggle
 * pairs with PasswordToggleListener, and isRapidRepeatClick keeps one piece of static state,
 * lastClickTime, which every caller shares. Several methods catch exceptions and return a fallback
 * instead of throwing: null from decodeSampledBitmap, "" from getAppName and -1 from
 * parseColorSafe.
 */
package app.follow2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.MelvodexApp;
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.ForumLoginAction;
import com.melvodex.postlib.model.Topic;
import com.melvodex.volvocarsclub.R;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import account.session.UserPrefs;
import app.base2.BaseActivity;
import app.base2.ForumActivity;
import cache.CacheDirectories;
import app.feed.CardActionListener;
import app.forum.ForumManager;
import app.util.AppUtil;
import app.util.DeviceInfo;
import app.util.StringUtils;
import app.util.SytariaUtils;

@SuppressLint("NewApi")
public final class AppUtils {
    /**
     * Time of the last isRapidRepeatClick call in milliseconds. It starts at 0 and is static, so
     * calls from any screen share it.
     */
    public static long lastClickTime;

    /**
     * Builds a custom short toast centered on screen. The icon, the background and the text color
     * are chosen together from the theme check, so a new theme variant must set all three.
     */
    public static void showToast(AppCompatActivity appCompatActivity, String message) {
        View inflate = appCompatActivity.getLayoutInflater().inflate(R.layout.toast_view, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.add_image);
        TextView textView = (TextView) inflate.findViewById(R.id.add_text);
        textView.setText(message);
        if (AppUtil.isLightTheme(appCompatActivity)) {
            imageView.setImageResource(R.drawable.checkmark);
            inflate.setBackgroundResource(R.drawable.toast_style);
            textView.setTextColor(appCompatActivity.getResources().getColor(com.melvodex.iap.R.color.all_white));
        } else {
            imageView.setImageResource(R.drawable.checkmark_black);
            inflate.setBackgroundResource(R.drawable.toast_style_dark);
            textView.setTextColor(appCompatActivity.getResources().getColor(R.color.add_color));
        }
        Toast toast = new Toast(appCompatActivity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflate);
        toast.show();
    }

    // Builds "forumId[:sytariaId-sytariaId...]" entries joined by commas
    public static String joinForumIds(ArrayList<MelvodexForum> arrayList) {
        // An empty list returns "". The isFirst and isFirstSubforum flags put separators only
        // between items, never before the first one or after the last one.
        Iterator<MelvodexForum> it = arrayList.iterator();
        String empty = "";
        String joined = empty;
        boolean isFirst = true;
        while (it.hasNext()) {
            MelvodexForum next = it.next();
            boolean isFirstSubforum = true;
            String subforumIds = empty;
            for (Sytaria sytaria : SytariaUtils.getSubscribedSubforums(next.getId())) {
                if (isFirstSubforum) {
                    isFirstSubforum = false;
                } else {
                    subforumIds = android.support.v4.media.b_2.c(subforumIds, "-");
                }
                StringBuilder d = com.applovin.impl.mediation.StringHelpers.builderWith(subforumIds);
                d.append(sytaria.getSytariaId());
                subforumIds = d.toString();
            }
            String id = next.getId().toString();
            // A forum with no subscribed subforums contributes only its id, with no colon.
            if (!StringUtils.isEmpty(subforumIds)) {
                id = android.support.v4.media.StringConcat.concat(id, ":", subforumIds);
            }
            if (isFirst) {
                isFirst = false;
            } else {
                joined = android.support.v4.media.b_2.c(joined, ",");
            }
            joined = android.support.v4.media.b_2.c(joined, id);
        }
        return joined;
    }

    /**
     * Collects the auids of users who are not followed, separated by commas. Followed users are
     * skipped without leaving a gap, so if all users are followed the result is "".
     */
    public static String joinNotFollowingAuids(ArrayList<UserBean> arrayList) {
        if (androidx.room.m_2.G(arrayList)) {
            return "";
        }
        StringBuilder sb = new StringBuilder("");
        boolean isFirst = true;
        for (UserBean next : arrayList) {
            if (!next.isFollowing()) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append(",");
                }
                sb.append(next.getAuid());
            }
        }
        return sb.toString();
    }

    /**
     * Overload for replies and new posts. It passes a null postId, so the postid extra is present
     * but null.
     */
    public static void startCreateTopic(ForumActivity forumActivity, ForumStatus forumStatus, Topic topic, String title, String quoteContent, int firstQuotePosition, boolean canUpload) {
        startCreateTopic(forumActivity, forumStatus, topic, title, quoteContent, firstQuotePosition, canUpload, null);
    }

    /** As above; with postId the editor changes that post (its raw text is quoteContent) instead of replying. */
    public static void startCreateTopic(ForumActivity forumActivity, ForumStatus forumStatus, Topic topic, String title, String quoteContent, int firstQuotePosition, boolean canUpload, String postId) {
        Intent intent = new Intent(forumActivity, CreateTopicActivity.class);
        intent.putExtra("postid", postId);
        // A null or empty title falls back to the topic's own title.
        if (title == null || title.length() <= 0) {
            intent.putExtra("posttitle", topic.getTitle());
        } else {
            intent.putExtra("posttitle", title);
        }
        // The modify type is passed both as an extra and as the start request argument, so the two
        // must stay in step.
        intent.putExtra("modifytype", CreateTopicActivity.REQUEST_CODE);
        intent.putExtra("topicid", topic.getId());
        intent.putExtra("melvodex_forum_id", forumStatus.getId());
        intent.putExtra("sytaria_id", topic.getForumId());
        // A position of 0 and null quote content count as absent, so those extras are left out
        // rather than sent as defaults, and the receiver sees no key for them.
        if (firstQuotePosition != 0) {
            intent.putExtra("firstQuotePosition", firstQuotePosition);
        }
        if (quoteContent != null) {
            intent.putExtra("quotecontent", quoteContent);
        }
        intent.putExtra("canUpload", canUpload);
        CreateTopicActivity.launch(forumActivity, intent, forumStatus, CreateTopicActivity.REQUEST_CODE);
    }

    // Extra arguments are key/value pairs; empty keys or values are sent as "NULL"
    public static void trackEvent(String message, String... keysAndValues) {
        // The event is sent on a best-effort basis: any exception, for example from the tracker or
        // the prefs lookup, is printed and the event is dropped.
        try {
            MelvodexApp app = MelvodexApp.instance;
            HashMap hashMap = new HashMap();
            // An empty message is replaced by a single space, not sent empty.
            hashMap.put("msg", StringUtils.isEmpty(message) ? " " : message);
            hashMap.put("auid", String.valueOf(UserPrefs.getInstance().getAuid()));
            hashMap.put("deviceID", CacheDirectories.encode(DeviceInfo.getDeviceId(app)));
            if (keysAndValues.length > 0) {
                // Pairs are read at each odd index together with the slot before it, so
                // ("a","1","b") stores only a=1 and the trailing key is dropped. A key equal to
                // msg, auid or deviceID overwrites that entry, and a repeated key keeps its last
                // value.
                for (int i = 0; i < keysAndValues.length; i++) {
                    if (i % 2 == 1) {
                        String key = keysAndValues[i - 1];
                        String value = keysAndValues[i];
                        if (StringUtils.isEmpty(key)) {
                            key = "NULL";
                        }
                        if (StringUtils.isEmpty(value)) {
                            value = "NULL";
                        }
                        hashMap.put(key, value);
                    }
                }
            }
            MelvodexTracker tracker = MelvodexTracker.getInstance();
            MelvodexTracker.TrackerType type = MelvodexTracker.TrackerType.Flurry;
            // Every event goes out under this one fixed event name; the message and the pairs
            // travel only as parameters.
            tracker.sendEventParams("dev_track_tid", hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the forum and registers its account only when ForumManager has no forum with this id
     * or holds it under a different user id. If the stored user matches, nothing is done.
     */
    public static void syncForumAccount(Activity activity, MelvodexForum melvodexForum) {
        final MelvodexForum a = ForumManager.ForumManagerHolder.instance.getForum(melvodexForum.getId());
        if (a == null || !a.getUserId().equals(melvodexForum.getUserId())) {
            ForumManager forumManager = ForumManager.ForumManagerHolder.instance;
            MelvodexForum melvodexForum2 = melvodexForum;
            forumManager.saveForum(melvodexForum2);
            final ForumLoginAction forumLoginAction = new ForumLoginAction(activity);
            // With no user name or an empty password, the forum is tagged with the byo channel and
            // added through addAccount. Otherwise its stored credentials are registered through
            // addAccountWithStatus, also as byo.
            if (StringUtils.isEmpty(melvodexForum2.getUserName()) || melvodexForum2.getPassword() == null || melvodexForum2.getPassword().equals("")) {
                final MelvodexForum melvodexForum3 = melvodexForum2;
                melvodexForum2.setChannel("byo");
                forumLoginAction.addAccount(melvodexForum3, "", melvodexForum3.getChannel(), 0);
                return;
            }
            forumLoginAction.addAccountWithStatus(melvodexForum2.getId().toString(), melvodexForum2.getUserId(), melvodexForum2.getUserName(), melvodexForum2.getDisplayName(), "byo");
        }
    }

    /**
     * Slides the new activity in from the right while the old one stays still. The platform
     * requires this call right after startActivity or finish. Failures are only logged.
     */
    public static void overridePendingTransitionIn(Activity activity) {
        try {
            activity.overridePendingTransition(com.melvodex.iap.R.anim.activity_right_in, com.melvodex.iap.R.anim.activity_not_move);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isTextNotEmpty(EditText editText) {
        // Text made only of whitespace counts as empty, and a null EditText gives false.
        return editText != null && editText.getText().toString() != null && !"".equals(editText.getText().toString().trim());
    }

    public static boolean isValidEmail(String email) {
        return Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-+.]\\w+)*\\.\\w+([-+.]\\w+)*").matcher(email).matches();
    }

    // Decodes the image downsampled by a power of two so that it fits within 1024px
    public static Bitmap decodeSampledBitmap(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream openInputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(openInputStream, null, options);
            int width = options.outWidth;
            int height = options.outHeight;
            // The sample size is 2 raised to the rounded base-2 log of (largest side / 1024). For
            // example, 3000x2000 gives 1024/3000 ≈ 0.341 and a log ratio ≈ 1.55, which rounds to
            // 2, so inSampleSize is 4 and the bitmap is 750x500. An image whose sides are both at
            // most 1024 keeps a size of 1.
            int round = (width > 1024 || height > 1024) ? (int) Math.pow(2.0d, (double) ((int) Math.round(Math.log(1024.0d / ((double) Math.max(width, height))) / Math.log(0.5d)))) : 1;
            if (round < 1) {
                round = 1;
            }
            // The bounds pass has read through the first stream, so it is closed and a fresh
            // stream is opened below for the real decode.
            if (openInputStream != null) {
                openInputStream.close();
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = round;
            options.inPurgeable = true;
            return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a content URI that cannot be opened, returns null, and
            // callers must handle that.
            return null;
        }
    }

    /**
     * Records a visit on a non-null forum. The last-visit time and the list order both get the
     * current time, the visit count goes up by one, the forum is saved, and its account is added
     * again through ForumLoginAction. A null forum is ignored.
     */
    public static void recordForumVisit(BaseActivity baseActivity, MelvodexForum melvodexForum, boolean postChangeEvents) {
        if (melvodexForum != null) {
            melvodexForum.setLastVisitTimestamp(System.currentTimeMillis());
            melvodexForum.setListOrder(System.currentTimeMillis());
            melvodexForum.setVisitCounts(melvodexForum.getVisitCounts().intValue() + 1);
            ForumManager.ForumManagerHolder.instance.saveForum(melvodexForum);
            new ForumLoginAction(baseActivity).addAccount(melvodexForum, "", melvodexForum.getChannel(), 0);
            // The two change notifications are posted only when postChangeEvents is true, and only
            // after the save.
            if (postChangeEvents) {
                kotlin.reflect.q_2.postForumLoginStatusChanged();
                kotlin.reflect.q_2.postForumListChanged();
            }
        }
    }

    /**
     * A null activity falls back to the application instance. Returns the label from the package
     * manager, or "" if the lookup throws.
     */
    public static String getAppName(BaseActivity baseActivity) {
        ContextWrapper wrapper = baseActivity;
        if (baseActivity == null) {
            wrapper = MelvodexApp.instance;
        }
        try {
            PackageManager packageManager = wrapper.getPackageManager();
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(wrapper.getApplicationInfo().packageName, 0)).toString();
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Uses the rebranding EULA link when the status, its config and the link are all present and
     * non-empty; otherwise it returns the built-in default.
     */
    public static String getEulaUrlOrDefault(ForumStatus forumStatus) {
        if (forumStatus == null || forumStatus.getRebrandingConfig() == null || !StringUtils.isNotEmpty(forumStatus.getRebrandingConfig().getEulaUrl())) {
            return "https://forumapp.example/end-user-license-agreement-byo.php";
        }
        return forumStatus.getRebrandingConfig().getEulaUrl();
    }

    public static String extractHost(String url) {
        if (url == null) {
            return null;
        }
        String trim = url.trim();
        if (!(trim.startsWith("http://") || trim.startsWith("https://"))) {
            trim = "http://".concat(trim);
        }
        try {
            url = new URL(trim).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url.startsWith("www.") ? url.replaceFirst("www.", "") : url;
    }

    public static Spanned underlineHtml(int color, String text) {
        // The color int is written into the font tag as a decimal string. The text is inserted as
        // it is, so any markup inside it is parsed too.
        return Html.fromHtml("<u><font color='" + String.valueOf(color) + "'>" + text + "</font></u>");
    }

    /**
     * Picks the permission message. A null status or a logged-out status gives
     * no_permission_to_read. For a logged-in user, the inactive, unapproved and validating user
     * types get account-specific messages, and every other type gets no_permission_to_access.
     */
    public static String getLoginErrorMessage(Context context, ForumStatus forumStatus) {
        if (forumStatus != null) {
            if (!forumStatus.isLogin()) {
                return context.getString(com.melvodex.iap.R.string.no_permission_to_read);
            }
            String userType = forumStatus.getUserType();
            switch (userType) {
                case "inactive":
                    forumStatus.getRegisterEmail();
                    return context.getString(com.melvodex.iap.R.string.forum_account_inactive);
                case "unapproved":
                case "validating":
                    return context.getString(com.melvodex.iap.R.string.forum_account_unapproval);
                default:
                    return context.getString(com.melvodex.iap.R.string.no_permission_to_access);
            }
        }
        return context.getString(com.melvodex.iap.R.string.no_permission_to_read);
    }

    /**
     * Follows the same fallback rule as getEulaUrlOrDefault, for the privacy policy link.
     */
    public static String getPrivacyPolicyUrlOrDefault(ForumStatus forumStatus) {
        if (forumStatus == null || forumStatus.getRebrandingConfig() == null || !StringUtils.isNotEmpty(forumStatus.getRebrandingConfig().getPrivacyPolicyUrl())) {
            return "https://forumapp.example/byo-privacy-policy.php";
        }
        return forumStatus.getRebrandingConfig().getPrivacyPolicyUrl();
    }

    /**
     * Reduces a URL to its scheme plus host. The scheme is https when the input contains "https"
     * anywhere, and http otherwise. If parsing fails, the whole input is kept and gets the prefix.
     */
    public static String normalizeHostUrl(String url) {
        if (url == null) {
            return null;
        }
        String host = url;
        try {
            host = new URL(host).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url.contains("https")) {
            return android.support.v4.media.session.f_2.concat("https://", host);
        }
        return android.support.v4.media.session.f_2.concat("http://", host);
    }

    public static Point getScreenSize(Context context) {
        // "window" is the WINDOW_SERVICE name. The returned point holds the default display's
        // width and height in pixels, as Display.getSize reports them.
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point;
    }

    /**
     * Joins the forum URL, the forum folder and redirect.php, adding a slash after each of the
     * first two only when it does not already end in one. For example, base a and folder b/ give
     * a/b/redirect.php. forumStatus and its forum must not be null.
     */
    public static String buildRedirectUrl(ForumStatus forumStatus) {
        StringBuilder sb = new StringBuilder(forumStatus.getUrl());
        if (!forumStatus.getUrl().endsWith("/")) {
            sb.append("/");
        }
        sb.append(forumStatus.melvodexForum.getFolder());
        if (!forumStatus.melvodexForum.getFolder().endsWith("/")) {
            sb.append("/");
        }
        sb.append("redirect.php");
        return sb.toString();
    }

    /**
     * Calling with no arguments counts as empty and returns true. Otherwise the method returns
     * true as soon as any one sequence is empty according to StringUtils.isEmptyChars.
     */
    public static boolean isAnyEmpty(CharSequence... charSequenceArr) {
        if (charSequenceArr.length == 0) {
            return true;
        }
        for (CharSequence sequence : charSequenceArr) {
            if (StringUtils.isEmptyChars(sequence)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUriEmpty(Uri uri) {
        return uri == null || uri.toString().length() == 0;
    }

    /**
     * Matches the device country code against a fixed list of codes, ignoring case through
     * toUpperCase. A null context or an unknown country gives false.
     */
    public static boolean isInEuRegion(Context context) {
        if (context == null) {
            return false;
        }
        String countryCode = DeviceInfo.getCountryCode(context);
        if (countryCode == null) {
            return false;
        }
        return Arrays.asList(new String[]{"AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FR", "FI", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB"}).contains(countryCode.toUpperCase());
    }

    // True when called again within 3 seconds of the previous call
    public static boolean isRapidRepeatClick() {
        // lastClickTime is updated on every call, so a run of clicks each under 3 s apart keeps
        // returning true. For example, calls at t=1000 and t=2500 ms give elapsed 1500 and return
        // true; a third call at t=6000 gives 3500 and returns false. The first call after start
        // compares against 0 and returns false, and so does a clock that has moved backwards.
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastClickTime;
        lastClickTime = currentTimeMillis;
        if (0 >= elapsed || elapsed >= 3000) {
            return false;
        }
        return true;
    }

    // Large screen layout with a diagonal of more than 7 inches
    public static boolean isTablet(Activity activity) {
        // Requires a large or xlarge screen layout, then computes the physical diagonal in inches
        // from the pixel count and dpi on each axis. For example, 1200x1920 px at 240 dpi is 5 by
        // 8 inches, a diagonal of ≈ 9.43 that rounds to 9, so the result is true. Because of the
        // rounding, 7.49 inches becomes 7 and gives false.
        if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            if (Math.round(Math.sqrt(Math.pow((double) (((float) displayMetrics.heightPixels) / displayMetrics.ydpi), 2.0d) + Math.pow((double) (((float) displayMetrics.widthPixels) / displayMetrics.xdpi), 2.0d))) > 7) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts colors with or without a leading # and with a doubled ##. Any parse failure,
     * including null input, returns -1, which as an ARGB int is the same value as opaque white.
     */
    public static int parseColorSafe(String colorString) {
        try {
            if (!colorString.startsWith("#")) {
                colorString = "#".concat(colorString);
            } else if (colorString.startsWith("##")) {
                colorString = colorString.substring(1);
            }
            return Color.parseColor(colorString);
        } catch (Exception unused) {
            return -1;
        }
    }

    public static void clearItemDecorations(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Always removes index 0 until none are left; on an exception the loop stops and any
            // remaining decorations stay.
            while (recyclerView.getItemDecorationCount() > 0) {
                try {
                    recyclerView.removeItemDecorationAt(0);
                } catch (Exception unused) {
                    break;
                }
            }
        }
    }

    /**
     * -1 marks a missing adapter position, so no action is sent for it or for a null listener.
     */
    public static void notifyCardAction(CardActionListener cardActionListener, int position, CardActionName cardActionName) {
        if (cardActionListener != null && position != -1) {
            cardActionListener.onCardAction(cardActionName, position);
        }
    }

    /**
     * Sets up the support action bar with a transparent background, an up button and a custom
     * title. Only a BaseActivity gets its title text set; any other activity gets the bar setup
     * with the title hidden.
     */
    public static void setActionBarTitle(final AppCompatActivity appCompatActivity, String title) {
        ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayShowCustomEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setBackgroundDrawable(new ColorDrawable(0));
            if (appCompatActivity instanceof BaseActivity) {
                final Toolbar toolbar = ((BaseActivity) appCompatActivity).getToolbar();
                // The title view is inflated and added only once. Later calls find it by id and
                // only replace its text.
                if (toolbar.findViewById(com.facebook.R.id.action_bar_title) == null) {
                    final View inflate = LayoutInflater.from(appCompatActivity).inflate(R.layout.action_bar_title_layout, toolbar, false);
                    ((TextView) inflate.findViewById(com.facebook.R.id.action_bar_title)).setText(title);
                    toolbar.addView(inflate);
                    // Pad the title on the right so it fills the remaining toolbar width
                    toolbar.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // This runs after the pending layout pass, when both widths are
                            // measured. If the title is already as wide as the toolbar, nothing
                            // changes.
                            int width = toolbar.getWidth() - inflate.getWidth();
                            if (width > 0) {
                                View view = inflate;
                                view.setPadding(view.getPaddingLeft(), inflate.getPaddingTop(), inflate.getPaddingRight() + width, inflate.getPaddingBottom());
                            }
                        }
                    }, 0);
                    return;
                }
                ((TextView) toolbar.findViewById(com.facebook.R.id.action_bar_title)).setText(title);
            }
        }
    }

    /**
     * Sets the elevation to card_shadow_size or to 0, and writes it only when it differs from the
     * current value.
     */
    public static void setShadowElevation(Context context, View view, boolean showShadow) {
        if (showShadow) {
            float dimension = context.getResources().getDimension(R.dimen.card_shadow_size);
            if (view.getElevation() != dimension) {
                view.setElevation(dimension);
                return;
            }
            return;
        }
        if (view.getElevation() != 0.0f) {
            view.setElevation(0.0f);
        }
    }

    /**
     * Starts the toggle in the hidden state. PasswordToggleListener reads and flips the FALSE tag,
     * so the tag must be set before the first click.
     */
    public static void bindPasswordToggle(ImageView imageView, EditText editText, boolean dark) {
        imageView.setTag(Boolean.FALSE);
        imageView.setOnClickListener(new PasswordToggleListener(imageView, dark, editText));
    }

    /**
     * Shows the getLoginErrorMessage text with an OK button whose null listener just closes the
     * dialog.
     */
    public static void showErrorDialog(Context context, ForumStatus forumStatus) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        String loginErrorMessage = getLoginErrorMessage(context, forumStatus);
        builder.setMessage(loginErrorMessage);
        builder.setPositiveButton(com.melvodex.iap.R.string.ok, null);
        builder.show();
    }
}
