/*
 * Extends EmojiTextView to keep a base text size in pixels and always render that base plus the
 * FontHelper delta. Every setTextSize overload stores the converted size as the base first. init
 * builds the FontHelper from the view's attributes and then picks a typeface and line spacing from
 * the current style. setFlexible swaps the helper's mode at run time. The touch and selection
 * overrides clear a stale selection when a new touch starts and reset a selection index of -1 to
 * the start of the text.
 */
package com.melvodex.postlib.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.emoji.widget.EmojiTextView;

import typeface.TypefaceHelper;

import com.melvodex.postlib.util.FontHelper;

public class TtfTypeTextView extends EmojiTextView {

    /**
     * Holds the pixel size without the font delta; only the size passed to super includes the
     * delta.
     */
    public float baseTextSize = 0.0F;
    public Context context;
    public FontHelper fontHelper = null;

    public TtfTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TtfTypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        // This is captured before the FontHelper exists, so it is the pixel size from XML or the
        // style.
        baseTextSize = getTextSize();
        fontHelper = new FontHelper(context, attrs);

        int style = getTypeface() == null ? 0 : getTypeface().getStyle();
        // A null typeface counts as NORMAL. BOLD_ITALIC (3) has no case of its own and falls to
        // the default branch, so it gets the plain typeface.
        switch (style) {
            case Typeface.NORMAL:
            default:
                TypefaceHelper.load(this.context);
                this.setTypeface(Typeface.DEFAULT);
                // The line spacing is 2px extra plus a 1.1 multiplier.
                this.setLineSpacing(2, 1.1f);
                // Re-applying the stored base adds the current delta once, so
                // repeated calls never compound.
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
                break;
            case Typeface.BOLD:
                applyMediumTypeface();
                break;
            case Typeface.ITALIC:
                TypefaceHelper.load(this.context);
                this.setTypeface(Typeface.DEFAULT);
                this.setLineSpacing(2, 1.1f);
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
                break;
        }
    }

    public void setFlexible(FontHelper.ViewType viewType) {
        // Re-applying the stored base after changing the mode makes the new delta take effect at
        // once.
        fontHelper.setViewType(viewType);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
    }

    public void setRoundedCorner(float tipsRoundedPx) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(tipsRoundedPx);
        this.setBackground(gradientDrawable);

    }

    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // For example, 14sp at a scaled density of 3 is stored as 42px. With a DiscussionCard
        // helper in direction "1", 48px is rendered.
        baseTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize + fontHelper.getFontDelta());
    }

    public void setTtfType(int type) {
        // Unlike init, a type with no case here, such as BOLD_ITALIC, changes nothing.
        switch (type) {
            case Typeface.NORMAL:
                TypefaceHelper.load(this.context);
                this.setTypeface(Typeface.DEFAULT);
                this.setLineSpacing(2, 1.1f);
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
                break;
            case Typeface.BOLD:
                applyMediumTypeface();
                break;
            case Typeface.ITALIC:
                TypefaceHelper.load(this.context);
                this.setTypeface(Typeface.DEFAULT);
                this.setLineSpacing(2, 1.1f);
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
                break;
        }
    }

    public final void applyMediumTypeface() {
        TypefaceHelper.load(this.context);
        this.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        this.setLineSpacing(2, 1.1f);
        // The 3px is added to the current bottom padding, so each call adds another 3px; two calls
        // add 6.
        int defaultPaddingBottom = 3;
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
        this.setPadding(
                this.getPaddingLeft(),
                this.getPaddingTop(),
                this.getPaddingRight(),
                this.getPaddingBottom() + defaultPaddingBottom);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // When text is selected, a new touch down resets the text to clear the selection
            // before the event is dispatched.
            if (getSelectionStart() != getSelectionEnd() &&
                    event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                CharSequence t = getText();
                setText(null);
                setText(t);
            }
            return super.dispatchTouchEvent(event);
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        if (selStart == -1 || selEnd == -1) {
            // Collapse an invalid selection to the start of the text
            CharSequence text = getText();
            // Only Spannable text can carry a selection. Otherwise the text is left as it is and
            // super is not called.
            if (text instanceof Spannable) {
                Selection.setSelection((Spannable) text, 0, 0);
            }
        } else {
            super.onSelectionChanged(selStart, selEnd);
        }
    }
}
