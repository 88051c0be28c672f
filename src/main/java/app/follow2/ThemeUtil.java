package app.follow2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syledor.tapatalkpro.activity.forum.profile.AvatarPreviewActivity;
import com.syledor.tapatalkpro.photo_selector.PreviewImageActivity;
import com.syledor.tapatalkpro.view.FloatingActionButton;
import com.syledor.tools.SyledorGalleryActivity;
import com.melvodex.volvocarsclub.R;

import compat.ColorCompat;

import app.util.AppUtil;
import app.util.BackgroundUtil;
import app.util.DebugLog;
import app.util.ThemeDrawables;

import app.base2.ForumActivity;

/**
 * UI and theming helpers.
 */
public final class ThemeUtil {

    /**
     * Selects the light or dark value according to the current theme.
     */
    public static int selectByTheme(Context context, int lightValue, int darkValue) {
        return AppUtil.isLightTheme(context) ? lightValue : darkValue;
    }

    /**
     * Returns a set of holo color resources.
     */
    public static int[] getSwipeColors() {
        return new int[] {
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_green_dark,
                android.R.color.holo_red_light
        };
    }

    /**
     * Applies the current theme background color to the given view.
     */
    public static void setThemeBackground(Activity context, View view) {
        view.setBackgroundColor(
                ThemeDrawables.pickThemeValue(
                        context,
                        context.getResources().getColor(R.color.blue_dff1fa),
                        context.getResources().getColor(R.color.background_black_383e43)));
    }

    /**
     * Sets the text color of a CheckBox according to the current theme.
     */
    public static void setCheckBoxTextColor(Activity context, CheckBox checkBox) {
        if (AppUtil.isLightTheme(context)) {
            checkBox.setTextColor(context.getResources().getColor(com.melvodex.iap.R.color.all_black));
        } else {
            checkBox.setTextColor(context.getResources().getColor(com.melvodex.iap.R.color.all_white));
        }
    }

    /**
     * Applies the theme-specific background color to the given view.
     */
    public static void setBackgroundByTheme(Context context, View view) {
        int bg = AppUtil.isLightTheme(context)
                ? com.melvodex.iap.R.color.all_white
                : com.melvodex.iap.R.color.black_2nd_bg_dark_1c1c1f;
        view.setBackgroundColor(context.getResources().getColor(bg));
    }

    /**
     * Applies the appropriate FAB colors based on the calling context and current theme.
     * <p>
     * For ForumActivity, uses the forum's primary/accent colors.
     * Otherwise uses blue theme colors.
     */
    public static void applyFabColors(Context context, FloatingActionButton fab) {
        // Inside a forum the forum's own colors are used, with primary and accent swapped between
        // the light and dark themes.
        if (context instanceof ForumActivity) {
            ForumActivity forumActivity = (ForumActivity) context;
            fab.setColorNormal(ThemeDrawables.pickThemeValue(
                    context, 
                    BackgroundUtil.getCustomColor(forumActivity), 
                    BackgroundUtil.getAccentColor(forumActivity)));
            fab.setColorPressed(ThemeDrawables.pickThemeValue(
                    context, 
                    BackgroundUtil.getAccentColor(forumActivity), 
                    BackgroundUtil.getCustomColor(forumActivity)));
            // Sets the same pressed color a second time; the call is idempotent.
            fab.setColorPressed(ThemeDrawables.pickThemeValue(
                    context, 
                    BackgroundUtil.getAccentColor(forumActivity), 
                    BackgroundUtil.getCustomColor(forumActivity)));
        } else {
            // Resource ids are passed here rather than resolved colors, so the ResId setters must
            // be used.
            fab.setColorNormalResId(ThemeDrawables.pickThemeValue(
                    context,
                    com.melvodex.iap.R.color.theme_light_blue_2092f2,
                    com.melvodex.iap.R.color.theme_dark_blue_1a75c2));
            fab.setColorPressedResId(ThemeDrawables.pickThemeValue(
                    context,
                    com.melvodex.iap.R.color.theme_dark_blue_1a75c2,
                    com.melvodex.iap.R.color.theme_light_blue_2092f2));
            fab.setColorPressedResId(ThemeDrawables.pickThemeValue(
                    context,
                    com.melvodex.iap.R.color.theme_dark_blue_1a75c2,
                    com.melvodex.iap.R.color.theme_light_blue_2092f2));
        }
    }

    /**
     * Sets the text color and typeface for text drawn over colored backgrounds.
     *
     * @param context      Context for accessing colors and typeface
     * @param tv           TextView to style
     * @param isLightTheme true to use black text, false for white text
     */
    public static void setTextStyle(Context context, TextView tv, boolean isLightTheme) {
        // The flag is taken from the caller and does not read the current theme.
        if (isLightTheme) {
            tv.setTextColor(ColorCompat.getColor(context, com.melvodex.iap.R.color.text_black_3b));
        } else {
            tv.setTextColor(ColorCompat.getColor(context, com.melvodex.iap.R.color.all_white));
        }
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Makes the status bar color transparent.
     */
    public static void clearStatusBarColor(AppCompatActivity activity) {
        // 0 is fully transparent ARGB.
        activity.getWindow().setStatusBarColor(0);
    }

    /**
     * Makes the status bar translucent with a gray color.
     */
    public static void makeStatusBarTransparent(Activity activity) {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect; with
        // the fullscreen layout flag, content draws under the status bar.
        activity.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(activity.getResources()
                .getColor(R.color.gray_40424345));
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Applies the standard app theme based on the current theme.
     *
     * @param activity The activity to apply the theme to
     */
    public static void applyActivityTheme(Activity activity) {
        // setTheme must be called before the activity inflates its views.
        try {
            if (AppUtil.isLightTheme(activity)) {
                // Image viewers keep the black style even under the light theme.
                if (activity instanceof SyledorGalleryActivity || activity instanceof AvatarPreviewActivity
                        || activity instanceof PreviewImageActivity) {
                    activity.setTheme(R.style.TkBlackStyle);
                } else {
                    activity.setTheme(R.style.TkLightStyle);
                }
            } else {
                activity.setTheme(R.style.TkBlackStyle);
            }
        } catch (Exception error) {
            DebugLog.logError(error);
        }
    }
}
