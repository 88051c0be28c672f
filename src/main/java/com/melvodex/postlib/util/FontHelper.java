/*
 * Converts the flexibleFont XML attribute into a signed pixel offset that a text view adds to its
 * own text size. The constructor reads the mode once and fills viewType, fontSize and
 * fontDirection. setViewType later refills those same three fields. getFontDelta turns fontSize
 * from sp into pixels and signs it by fontDirection. TtfTypeTextView holds one instance and adds
 * the delta each time it sets its text size.
 */
package com.melvodex.postlib.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.melvodex.postlib.R;

import app.util.DeviceInfo;

public final class FontHelper {
    public enum ViewType {
        CannotChangeFontView,
        DiscussionCard,
        DiscussionView
    }

    public final Context context;
    public ViewType viewType;
    /**
     * Size change in sp units; 0 means the text size is not changed.
     */
    public int fontSize = 0;
    /**
     * "1" makes the text larger and "-1" makes it smaller; any other string gives a delta of 0.
     */
    public String fontDirection = "0";

    public FontHelper(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        array.getBoolean(R.styleable.TextView_flexibleFont, false);
        int mode = array.getInteger(R.styleable.TextView_flexibleFont, 0);
        // Mode 0 and any unknown value keep the font fixed. Modes 1 and 2 both use 2sp, with the
        // direction taken from DeviceInfo.getFontSizeLevel.
        switch (mode) {
            case 0:
            default:
                viewType = ViewType.CannotChangeFontView;
                fontSize = 0;
                fontDirection = "0";
                break;
            case 1:
                viewType = ViewType.DiscussionCard;
                fontSize = 2;
                fontDirection = DeviceInfo.getFontSizeLevel(context);
                break;
            case 2:
                viewType = ViewType.DiscussionView;
                fontSize = 2;
                fontDirection = DeviceInfo.getFontSizeLevel(context);
                break;
        }
        // Recycling returns the array to the framework pool. Any failure is ignored, so
        // construction still completes.
        try {
            array.recycle();
        } catch (Exception ignored) {
        }
    }

    public final int getFontDelta() {
        // A null or fixed type returns 0 without reading resources or the direction.
        if (viewType == null || viewType == ViewType.CannotChangeFontView) {
            return 0;
        }
        // With a scaled density of 3, 2sp is 6.0px, so the delta is 6 or -6. The int cast
        // truncates, so at a density of 1.75 the 3.5px becomes 3.
        float value = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, fontSize, context.getResources().getDisplayMetrics());
        int delta = 0;
        if ("1".equals(fontDirection)) {
            delta = (int) value;
        } else if ("-1".equals(fontDirection)) {
            delta = -(int) value;
        }
        return delta;
    }

    public final void setViewType(ViewType viewType) {
        this.viewType = viewType;
        // viewType must not be null, because a switch on a null enum throws NullPointerException
        // before any field is reset.
        switch (viewType) {
            case CannotChangeFontView:
            default:
                fontSize = 0;
                fontDirection = "0";
                break;
            case DiscussionCard:
                fontSize = 2;
                fontDirection = DeviceInfo.getFontSizeLevel(context);
                break;
            case DiscussionView:
                fontSize = 2;
                fontDirection = DeviceInfo.getFontSizeLevel(context);
                break;
        }
    }
}
