/*
 * Derives the colours and drawables of themed screens from the current forum's colour string. When
 * that string is absent or unparseable, it falls back to a fixed gray. isLightTheme classifies
 * that colour by its average channel brightness, and most methods branch on it, often together
 * with the app-wide light/dark setting from AppUtil. For dark forum colours most accessors return
 * getBaseTextColor, so accent, highlight and selector colours follow the forum colour itself.
 * updateTabTextColor is the one instance method: it applies the title-colour choice to a toolbar
 * TextView after a short delay, on the main thread.
 */
package app.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.R;

import compat.ColorCompat;
import app.base2.ForumActivity;
import androidx.core.graphics.ColorUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 主题工具类.
 */
public final class BackgroundUtil {

    /**
     * For light forum colours the accent is the fixed light blue. Otherwise it is the forum colour
     * as adjusted by getBaseTextColor, so buttons stay in the forum's hue.
     */
    public static int getAccentColor(ThemeActivity activity) {
        if (!isLightTheme(activity)) {
            return getBaseTextColor(activity);
        } else {
            return ColorCompat.getColor(activity.getActivity(), R.color.theme_light_blue_2092f2);
        }
    }

    /**
     * Black only for a light forum color with dark mode off; white in every other case.
     */
    public static int getTitleColor(ThemeActivity activity) {
        if (isLightTheme(activity)) {
            if (AppUtil.isLightTheme(activity.getActivity())) {
                return ColorCompat.getColor(activity.getActivity(), R.color.all_black);
            } else {
                return ColorCompat.getColor(activity.getActivity(), R.color.all_white);
            }
        } else {
            return ColorCompat.getColor(activity.getActivity(), R.color.all_white);
        }
    }

    /**
     * Builds a button background with three states, all from getOrangeColor. Enabled and not
     * pressed uses the base colour, enabled and pressed uses a blend with Color.TRANSPARENT at
     * 0.7, and disabled uses a blend with transparent white at 0.4. cover is passed unchanged to
     * ThemeDrawables.getButtonBackground.
     */
    public static StateListDrawable createTintSelector(ThemeActivity activity, boolean cover) {
        final int baseColor = getOrangeColor(activity);
        final int activatedColor = ThemeDrawables.blendColors(0.7F, Color.TRANSPARENT, baseColor);
        final int disabledColor = ThemeDrawables.blendColors(0.4F, 0x00FFFFFF, baseColor);

        final Drawable baseDrawable = ThemeDrawables.getButtonBackground(activity.getActivity(), baseColor, cover);
        final Drawable activatedDrawable = ThemeDrawables.getButtonBackground(activity.getActivity(), activatedColor, cover);
        final Drawable disabledDrawable = ThemeDrawables.getButtonBackground(activity.getActivity(), disabledColor, cover);

        final StateListDrawable selector = new StateListDrawable();
        // Each state set names state_enabled explicitly. Exactly one of the three sets matches any
        // enabled/pressed combination, so their order does not change which drawable is shown.
        selector.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, baseDrawable);
        selector.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, activatedDrawable);
        selector.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        return selector;
    }

    /**
     * 底层文字色
     */
    public static int getBaseTextColor(ThemeActivity activity) {
        // Both branches return the same colour for dark forum colours. They differ only in the
        // fallback for light ones: background_gray_f8 with dark mode on, text_black with it off.
        if (AppUtil.isDarkThemeEnabled(activity.getActivity())) {
            if (!isLightTheme(activity)) {
                int customColor = getCustomColor(activity);
                // An average channel value of 125 or more gets ThemeDrawables.darkenColor. For
                // example, #808080 gives (128+128+128)/3 = 128 and is darkened, while #336699
                // gives (51+102+153)/3 = 102 and is returned as is. Integer division truncates the
                // average.
                boolean dark = ((Color.red(customColor) + Color.green(customColor) + Color.blue(customColor)) / 3) >= 125;
                if (dark) {
                    return ThemeDrawables.darkenColor(getCustomColor(activity));
                } else {
                    return getCustomColor(activity);
                }
            }
            return ColorCompat.getColor(activity.getActivity(), R.color.background_gray_f8);
        } else {
            if (!isLightTheme(activity)) {
                int customColor = getCustomColor(activity);
                boolean dark = ((Color.red(customColor) + Color.green(customColor) + Color.blue(customColor)) / 3) >= 125;
                if (dark) {
                    return ThemeDrawables.darkenColor(getCustomColor(activity));
                } else {
                    return getCustomColor(activity);
                }
            }
            return ColorCompat.getColor(activity.getActivity(), R.color.text_black);
        }
    }




    /**
     * 自定义颜色
     */
    public static int getCustomColor(ThemeActivity activity) {
        // A missing forum or an empty colour string yields background_gray_f8, which isLightTheme
        // always counts as light.
        if (activity.getForum() == null || StringUtils.isEmpty(activity.getForum().getColor())) {
            return ColorCompat.getColor(activity.getActivity(), R.color.background_gray_f8);
        }

        String color = activity.getForum().getColor();
        // Color.parseColor throws on text it cannot parse, such as an unknown colour name, and
        // that case falls back to the same gray.
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return ColorCompat.getColor(activity.getActivity(), R.color.background_gray_f8);
        }
    }

    /**
     * The forum's colour as a background; rounded gives the accent colour's rounded shape instead.
     */
    public static Drawable getBackground(ThemeActivity activity, boolean rounded) {
        return rounded ? createCornerDrawable(activity) : new ColorDrawable(getCustomColor(activity));
    }

    /**
     * Fills a rounded rectangle with getAccentColor, using the small corner-radius dimension
     * converted to pixels by getDimension.
     */
    public static GradientDrawable createCornerDrawable(ThemeActivity activity) {
        final int baseColor = getAccentColor(activity);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(baseColor);
        drawable.setCornerRadius(activity.getActivity().getResources().getDimension(R.dimen.rounded_corner_radius_small));
        return drawable;
    }

    /**
     * Black tint only for a light forum color with dark mode off; white otherwise, matching
     * getTitleColor.
     */
    public static Drawable getIconDrawable(ThemeActivity activity, int drawableRid) {
        if (isLightTheme(activity)) {
            if (AppUtil.isLightTheme(activity.getActivity())) {
                return ThemeDrawables.tintBlackDrawable(activity.getActivity(), drawableRid);
            } else {
                return ThemeDrawables.getWhiteDrawable(activity.getActivity(), drawableRid);
            }
        } else {
            return ThemeDrawables.getWhiteDrawable(activity.getActivity(), drawableRid);
        }
    }

    /**
     * For light forum colours the orange resource is blended with Color.TRANSPARENT at 0.7. This
     * is the same colour createTintSelector uses for its pressed state.
     */
    public static int getHighlightColor(ThemeActivity activity) {
        if (!isLightTheme(activity)) {
            return getBaseTextColor(activity);
        } else {
            return ThemeDrawables.blendColors(0.7F, Color.TRANSPARENT, ColorCompat.getColor(activity.getActivity(), R.color.orange_e064));
        }
    }

    /**
     * Light forum colours use the light blue, darkened only when dark mode is off. Dark forum
     * colours use getBaseTextColor.
     */
    public static int getSelectedIconColor(ThemeActivity activity) {
        if (!isLightTheme(activity)) {
            return getBaseTextColor(activity);
        } else {
            if (AppUtil.isDarkThemeEnabled(activity.getActivity())) {
                return ColorCompat.getColor(activity.getActivity(), R.color.theme_light_blue_2092f2);
            } else {
                return ThemeDrawables.darkenColor(ColorCompat.getColor(activity.getActivity(), R.color.theme_light_blue_2092f2));
            }
        }
    }

    public static int getOrangeColor(ThemeActivity activity) {
        if (!isLightTheme(activity)) {
            return getBaseTextColor(activity);
        } else {
            return ColorCompat.getColor(activity.getActivity(), R.color.orange_e064);
        }
    }

    /**
     * Only an activity that is also a ThemeActivity is themed; any other gets black. The choice
     * uses isLightTheme alone, without the dark-mode check that getTitleColor makes.
     */
    public static int getMenuTextColor(SlidingMenuActivity activity) {
        if (activity instanceof ThemeActivity) {
            if (isLightTheme((ThemeActivity) activity)) {
                return ColorCompat.getColor(activity, R.color.all_black);
            } else {
                return ColorCompat.getColor(activity, R.color.all_white);
            }
        } else {
            return ColorCompat.getColor(activity, R.color.all_black);
        }
    }

    /**
     * Dark forum colours get white at alpha 0x99 (153 of 255, about 60 %) composited over
     * getBaseTextColor, which lightens the forum colour. The activity serves both as the
     * ThemeActivity and as the Context for resources.
     */
    public static int getSecondaryTextColor(ForumActivity activity) {
        if (!isLightTheme(activity)) {
            return ColorUtils.compositeColors(0x99FFFFFF, getBaseTextColor(activity));
        } else {
            return ColorCompat.getColor(activity, R.color.text_gray_a8);
        }
    }

    /**
     * Gives the same mapping as getTabSelectedColor, but passes the activity itself as the
     * Context.
     */
    public static int getTabTextColor(ForumActivity activity) {
        if (!isLightTheme(activity)) {
            return ColorCompat.getColor(activity, R.color.all_white);
        } else {
            return ColorCompat.getColor(activity, R.color.orange_e064);
        }
    }

    public static int getTabUnselectedColor(ThemeActivity activity) {
        if (isLightTheme(activity)) {
            return ColorCompat.getColor(activity.getActivity(), R.color.text_gray_99);
        } else {
            return ColorCompat.getColor(activity.getActivity(), R.color.text_tab_unselect_color);
        }
    }

    public static int getTabSelectedColor(ThemeActivity activity) {
        if (isLightTheme(activity)) {
            return ColorCompat.getColor(activity.getActivity(), R.color.orange_e064);
        } else {
            return ColorCompat.getColor(activity.getActivity(), R.color.all_white);
        }
    }

    /**
     * Light means an average channel value above 187, or an exact match with one of three resource
     * colours. For example, #CCCCCC averages 204 and counts as light. Because getCustomColor falls
     * back to background_gray_f8, forums without a usable colour are light.
     */
    public static boolean isLightTheme(ThemeActivity themeActivity) {
        int customColor = BackgroundUtil.getCustomColor(themeActivity);
        int brightness = (Color.red(customColor) + Color.green(customColor) + Color.blue(customColor)) / 3;
        return (brightness > 187
                || customColor == ColorCompat.getColor(themeActivity.getActivity(), R.color.background_gray_f8)
                || customColor == ColorCompat.getColor(themeActivity.getActivity(), R.color.create_color1)
                || customColor == ColorCompat.getColor(themeActivity.getActivity(), R.color.all_white));
    }

    /**
     * A null TabLayout is ignored. The unselected and selected colours come from the two
     * tab-colour methods below.
     */
    public static void applyTabTextColors(ThemeActivity themeActivity, TabLayout tabLayout) {
        if (tabLayout != null) {
            tabLayout.setTabTextColors(getTabUnselectedColor(themeActivity),
                    getTabSelectedColor(themeActivity));
        }
    }

    // The names the callers use for the theme color and the text color on it.
    public static int getThemeColor(ThemeActivity activity) { return getBaseTextColor(activity); }
    public static int getBackgroundColor(ThemeActivity activity) { return getBaseTextColor(activity); }
    public static int getPrimaryColor(ThemeActivity activity) { return getBaseTextColor(activity); }
    /**
     * The text alias goes to getTitleColor rather than getBaseTextColor, so it yields black or
     * white instead of the forum colour.
     */
    public static int getTextColor(ThemeActivity activity) { return getTitleColor(activity); }

    /**
     * Holds a shared instance for calling updateTabTextColor, the only instance method.
     */
    public static final class ForumThemeHelperHolder {
        public static final BackgroundUtil INSTANCE = new BackgroundUtil();
    }

    public final void updateTabTextColor(ThemeActivity themeActivity, int viewId) {
        // Emits the view id after 50 ms, and the lifecycle binding drops it if the activity ends
        // first. It then moves to the main thread before touching the view, because rx delay emits
        // on a background scheduler.
        Observable.just(viewId)
                .delay(50, TimeUnit.MILLISECONDS)
                .compose(themeActivity.getActivity().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
               .subscribe(integer -> {
                            // A missing toolbar, an id not found in it, or a view that is not a
                            // TextView leaves everything unchanged.
                            if (themeActivity.getToolbar() != null) {
                                View textView = themeActivity.getToolbar().findViewById(viewId);
                                if (textView instanceof TextView) {
                                    // Makes the same choice as getTitleColor, except that white
                                    // comes from text_white rather than all_white.
                                    if (isLightTheme(themeActivity)) {
                                        if (AppUtil.isLightTheme(themeActivity.getActivity())) {
                                            ((TextView) textView).setTextColor(ColorCompat.getColor(themeActivity.getActivity(), R.color.all_black));
                                        } else {
                                            ((TextView) textView).setTextColor(ColorCompat.getColor(themeActivity.getActivity(), R.color.text_white));
                                        }
                                    } else {
                                        ((TextView) textView).setTextColor(ColorCompat.getColor(themeActivity.getActivity(), R.color.text_white));
                                    }
                                }
                            }
                        });
    }

}
