package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import compat.ColorCompat;

/**
 * Light/dark theme choices (a colour, drawable or value for each theme, picked by
 * AppUtil.isDarkThemeEnabled) and the small drawables and HTML colour spans built from them.
 */
public final class ThemeDrawables {

    /** Orange of user names and links in the light theme, a lighter one in the dark theme. */
    public static final int ORANGE_LIGHT = 0xFFE06400;
    public static final int ORANGE_DARK = 0xFFFF8A3D;
    /** Unread marker colours. */
    public static final int UNREAD_LIGHT = 0xFF2092F2;
    public static final int UNREAD_DARK = 0xFF1A75C2;

    public static <T> T pickThemeValue(Context context, T lightValue, T darkValue) {
        return AppUtil.isDarkThemeEnabled(context) ? darkValue : lightValue;
    }

    public static int getThemedInt(Context context, int lightValue, int darkValue) {
        return AppUtil.isDarkThemeEnabled(context) ? darkValue : lightValue;
    }

    public static int getThemedColor(Context context, int lightColorRes, int darkColorRes) {
        return ColorCompat.getColor(context, getThemedInt(context, lightColorRes, darkColorRes));
    }

    public static int resolveColor(Context context, int lightColorRes, int darkColorRes) {
        return getThemedColor(context, lightColorRes, darkColorRes);
    }

    public static Drawable getThemedDrawable(Context context, int lightDrawableRes, int darkDrawableRes) {
        return ColorCompat.getDrawable(context, getThemedInt(context, lightDrawableRes, darkDrawableRes));
    }

    /** "#RRGGBB" of a colour int, alpha dropped. */
    public static String toHexColor(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /** The text in a font tag of the colour, in a b tag when bold. */
    public static String toColorHtml(String text, boolean bold, int color) {
        String html = "<font color=\"" + toHexColor(color) + "\">" + (text == null ? "" : text) + "</font>";
        return bold ? "<b>" + html + "</b>" : html;
    }

    public static String formatColoredText(Context context, String text, int lightColorRes, int darkColorRes, boolean bold) {
        return toColorHtml(text, bold, getThemedColor(context, lightColorRes, darkColorRes));
    }

    public static String wrapColorHtml(Context context, String text, int lightColorRes, int darkColorRes, boolean bold) {
        return formatColoredText(context, text, lightColorRes, darkColorRes, bold);
    }

    public static String getColoredHtml(Context context, String text, int lightColorRes, int darkColorRes, boolean bold) {
        return formatColoredText(context, text, lightColorRes, darkColorRes, bold);
    }

    /** Mixes two colours channel by channel: ratio of the first, 1 - ratio of the second. */
    public static int blendColors(float ratio, int color1, int color2) {
        float inverse = 1.0f - ratio;
        int a = (int) (Color.alpha(color1) * ratio + Color.alpha(color2) * inverse);
        int r = (int) (Color.red(color1) * ratio + Color.red(color2) * inverse);
        int g = (int) (Color.green(color1) * ratio + Color.green(color2) * inverse);
        int b = (int) (Color.blue(color1) * ratio + Color.blue(color2) * inverse);
        return Color.argb(a, r, g, b);
    }

    /** The colour with its brightness lowered by a fifth. */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /** A rounded button shape filled with the colour; a cover button gets a white frame. */
    public static Drawable getButtonBackground(Context context, int color, boolean cover) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(DimenUtils.dpToPx(context, 3.0f));
        shape.setColor(color);
        if (cover) {
            shape.setStroke(DimenUtils.dpToPx(context, 1.0f), Color.WHITE);
        }
        return shape;
    }

    /** Button background in the colour; pressed darker, disabled faded. */
    public static StateListDrawable createButtonStateDrawable(Context context, int color) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                getButtonBackground(context, darkenColor(color), false));
        selector.addState(new int[]{android.R.attr.state_enabled},
                getButtonBackground(context, color, false));
        selector.addState(new int[]{-android.R.attr.state_enabled},
                getButtonBackground(context, blendColors(0.4f, 0x00FFFFFF, color), false));
        return selector;
    }

    /** The themed accent (blue) button background. */
    public static Drawable getButtonStateDrawable(Context context) {
        return createButtonStateDrawable(context, getThemedInt(context, UNREAD_LIGHT, UNREAD_DARK));
    }

    private static Drawable tint(Context context, int drawableRes, int color) {
        Drawable drawable = ColorCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static Drawable getWhiteDrawable(Context context, int drawableRes) {
        return tint(context, drawableRes, Color.WHITE);
    }

    public static Drawable tintBlackDrawable(Context context, int drawableRes) {
        return tint(context, drawableRes, Color.BLACK);
    }

    /** Colour resources of the pull-to-refresh spinner. */
    public static int[] getHoloColors() {
        return new int[]{android.R.color.holo_blue_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light};
    }

    /** The unread marker: a themed blue background. */
    public static void setBackgroundColorForTheme(Context context, View view) {
        if (view != null) {
            view.setBackgroundColor(getThemedInt(context, UNREAD_LIGHT, UNREAD_DARK));
        }
    }

    public static void tintView(Context context, View view) {
        setBackgroundColorForTheme(context, view);
    }

    public static void applyUnreadIconStyle(Context context, View view) {
        setBackgroundColorForTheme(context, view);
    }

    public static void setTextColorForTheme(Context context, TextView view) {
        if (view != null) {
            view.setTextColor(getThemedInt(context, UNREAD_LIGHT, Color.WHITE));
        }
    }

    public static void setTextOrange(Context context, TextView view) {
        if (view != null) {
            view.setTextColor(getThemedInt(context, ORANGE_LIGHT, ORANGE_DARK));
        }
    }

    public static void applyLinkColor(Context context, TextView view) {
        if (view != null) {
            view.setTextColor(getThemedInt(context, UNREAD_LIGHT, ORANGE_DARK));
        }
    }

    /** The platform's selectable item background (ripple) on the view. */
    public static void setSelectableBackground(Context context, View view) {
        if (view == null) {
            return;
        }
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            view.setBackgroundResource(value.resourceId);
        }
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /** The text cursor drawable; null leaves the theme's cursor. */
    public static void setCursorDrawable(TextView view, Drawable drawable) {
        if (view != null && drawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setTextCursorDrawable(drawable);
        }
    }
}
