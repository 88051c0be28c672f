/*
 * Shows a tip message with an optional action label inside a FrameLayout. Both strings are read
 * from the MelvodexSnackView styled attributes. Each setter stores its value and calls
 * updateViews, so the tip, action text and listener can be set in any order and the views follow
 * the latest fields.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syledor.tapatalkpro.activity.R;

import app.util.StringUtils;

public class MelvodexSnackView extends FrameLayout {

    public String tipString, actionString;
    public OnClickListener actionListener;

    public TextView tipView, actionView;

    public MelvodexSnackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MelvodexSnackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MelvodexSnackView);
        tipString = typedArray.getString(1);
        actionString = typedArray.getString(0);
        typedArray.recycle();

        LayoutInflater.from(getContext()).inflate(com.melvodex.volvocarsclub.R.layout.melvodex_snack_layout, this, true);

        tipView = findViewById(com.melvodex.volvocarsclub.R.id.melvodex_snack_tip_tv);
        actionView = findViewById(com.melvodex.volvocarsclub.R.id.melvodex_snack_action_tv);
        updateViews();
    }

    public void setTipString(String tipString) {
        this.tipString = tipString;
        updateViews();
    }

    public void setActionString(String actionString) {
        this.actionString = actionString;
        updateViews();
    }

    public void setActionListener(OnClickListener actionListener) {
        this.actionListener = actionListener;
        updateViews();
    }

    public final void updateViews() {
        // An empty tip leaves the text view's previous content in place.
        if (!StringUtils.isEmpty(tipString)) {
            tipView.setText(tipString);
        }
        // An empty action string hides the action entirely, and no click listener is set on it.
        if (StringUtils.isEmpty(actionString)) {
            actionView.setVisibility(GONE);
        } else {
            actionView.setVisibility(VISIBLE);
            actionView.setText(actionString);
            // Without a caller listener, tapping the action hides this whole snack view, not just
            // the action label.
            if (null == actionListener) {
                actionView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setVisibility(GONE);
                    }
                });
            } else {
                actionView.setOnClickListener(actionListener);
            }
        }
    }
}
