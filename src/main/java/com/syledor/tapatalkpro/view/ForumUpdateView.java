/*
 * Shows an icon with a text label and, when chosen, a marker image and a darker text colour. The
 * icon, label and chosen flag are read once from the ForumUpdateView styled attributes and applied
 * in the constructor; tintCircle later recolours the marker.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.melvodex.volvocarsclub.R;

public class ForumUpdateView extends RelativeLayout {

    public Drawable icon;
    public String word;
    public boolean choosed;

    public ImageView tipIcon, tipChoose;
    public TextView tipText;


    public ForumUpdateView(Context context,  AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public ForumUpdateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, com.syledor.tapatalkpro.activity.R.styleable.ForumUpdateView);
        if (typedArray != null) {
            icon = typedArray.getDrawable(1);
            word = typedArray.getString(2);
            choosed = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
        // Inflated without a parent, so the root loses its XML layout parameters, and addView
        // attaches it with this layout's default parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_forum_update, null);
        tipIcon =  view.findViewById(R.id.tip_icon);
        tipChoose =  view.findViewById(R.id.tip_choose);
        tipText =  view.findViewById(R.id.tip_text);
        tipIcon.setImageDrawable(icon);
        // The chosen flag sets the marker's visibility and, when true, the title_grey_3b text
        // colour; when false, the layout's own colour stays.
        tipChoose.setVisibility(choosed?VISIBLE:GONE);
        if(choosed) {
            tipText.setTextColor(ContextCompat.getColor(getContext(), R.color.title_grey_3b));
        }
        tipText.setText(word);

        addView(view);
    }

    /**
     * Only the field changes; tipText keeps the label set in the constructor.
     */
    public void setWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public boolean getChoosed() {
        return choosed;
    }

    public final void tintCircle(int color) {
        // Each call loads the circle_choosed layer drawable from resources, tints its circle_bg
        // layer and shows the whole layered drawable in the marker.
        LayerDrawable layerDrawable = (LayerDrawable)ContextCompat.getDrawable(getContext(), R.drawable.circle_choosed);
        Drawable circle = layerDrawable.findDrawableByLayerId(R.id.circle_bg);
        circle = DrawableCompat.wrap(circle);
        circle.setTint(color);
        tipChoose.setImageDrawable(layerDrawable);
    }

}
