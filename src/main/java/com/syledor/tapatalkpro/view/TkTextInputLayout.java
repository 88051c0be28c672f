/*
 * A TextInputLayout that shows its own helper-text TextView under the field and keeps it and the
 * error state mutually exclusive. Helper text and colour come from the CustomTextInputLayout
 * attributes, and stored text is shown once the EditText is added. setHelperTextEnabled creates or
 * removes the TextView, while setErrorEnabled switches helper text off while an error is on and
 * restores it afterwards. errorEnabledState and helperTextShown guard each toggle, so when the two
 * methods call each other the chain stops after one step.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.melvodex.volvocarsclub.R;

import app.util.DimenUtils;

public class TkTextInputLayout extends TextInputLayout {
    public CharSequence helperText;
    public ColorStateList helperTextColor;
    public int helperTextAppearance = R.style.HelperTextAppearance;
    public boolean helperTextShown = false;
    public boolean errorEnabledState = false;
    public TextView helperTextView;

    static {
        new anim.DefaultInterpolator();
    }

    public TkTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = getContext().obtainStyledAttributes(attrs, com.syledor.tapatalkpro.activity.R.styleable.CustomTextInputLayout, 0, 0);
        try {

            // Index 1 of the styleable holds the helper colour and index 0 the helper text.
            helperTextColor = array.getColorStateList(1);
            helperText = array.getText(0);
        } finally {
            array.recycle();
        }
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Text from XML is shown only once the EditText child exists.
        if (child instanceof EditText && !TextUtils.isEmpty(helperText))
            setHelperText(helperText);
    }

    @Override
    public void setHelperText(CharSequence helperText) {
        this.helperText = helperText;
        // Empty text does not create the view, and non-empty text creates it if needed. Once the
        // view is shown, empty text clears a visible view's text but keeps the view in place.
        if (!helperTextShown) {
            if (TextUtils.isEmpty(helperText))
                return;
            setHelperTextEnabled(true);
        }
        if (!TextUtils.isEmpty(helperText)) {
            helperTextView.setText(helperText);
            helperTextView.setVisibility(VISIBLE);
        } else if (helperTextView.getVisibility() == VISIBLE) {
            helperTextView.setText(null);
        }
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
    }

    @Override
    public void setHelperTextColor(ColorStateList textColor) {
        // Only stored; it takes effect when the helper view is next created.
        helperTextColor = textColor;
    }

    public void setHelperTextAppearance(int resId) {
        helperTextAppearance = resId;
    }

    public int getHelperTextAppearance() {
        return helperTextAppearance;
    }

    @Override
    public void setErrorEnabled(boolean enabled) {
        if (errorEnabledState == enabled)
            return;
        errorEnabledState = enabled;
        if (enabled) {
            // Turning the error on removes the helper view; turning it off below re-shows any
            // stored helper text.
            if (helperTextShown)
                setHelperTextEnabled(false);
        }
        super.setErrorEnabled(enabled);
        if (!enabled) {
            if (!TextUtils.isEmpty(helperText))
                setHelperText(helperText);
        }
    }

    @Override
    public void setHelperTextEnabled(boolean enabled) {
        if (helperTextShown == enabled)
            return;
        // Enabling helper text first turns any error off.
        if (enabled && errorEnabledState) {
            setErrorEnabled(false);
        }
        if (helperTextShown != enabled) {
            if (enabled) {
                helperTextView = new TextView(getContext());
                helperTextView.setTextAppearance(getContext(), helperTextAppearance);
                // The fixed 13 sp size overrides any text size from helperTextAppearance.
                helperTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                if (helperTextColor != null)
                    helperTextView.setTextColor(helperTextColor);
                // The view starts invisible; setHelperText makes it visible when it has text.
                helperTextView.setVisibility(INVISIBLE);
                if (helperTextView != null)
                    ViewCompat.setPaddingRelative(helperTextView, 0, DimenUtils.dp2px(getContext(), 5.0F), 0, 0);
                // Added only while the layout has fewer than two children.
                if (getChildCount() < 2)
                    addView(helperTextView);
            } else {
                removeView(helperTextView);
                // With the reference cleared and helperTextShown false, the next non-empty
                // setHelperText builds a fresh view.
                helperTextView = null;
            }
            helperTextShown = enabled;
        }
    }
}
