/*
 * Shows one clickable option row with an icon, a title and a description, inflated from
 * layout_forum_update_option into this RelativeLayout. The constructor reads the title and
 * description from the ForumUpdateOption styled attributes, fills the text views, and gives the
 * bar a ForumListFragment built with this view as its click listener. Setters later change the
 * texts, icon and colours, and setOnOptionItemClick only stores the option listener.
 */
package com.syledor.tapatalkpro.view;

import app.forum.action.ImageLoader;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvodex.volvocarsclub.R;

import app.util.StringUtils;

public class ForumUpdateOption extends RelativeLayout {

    public String title;
    public String description;
    public OptionItemClickListener onOptionItemClickListener;

    public TextView titleView, descriptionView;
    public ImageView icon;
    public ViewGroup bar;

    public ForumUpdateOption(Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public ForumUpdateOption(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, com.syledor.tapatalkpro.activity.R.styleable.ForumUpdateOption);
        if (typedArray != null) {
            // The title comes from index 1 and the description from index 0 of the styleable
            // array; each is null when its attribute is absent.
            title = typedArray.getString(1);
            description = typedArray.getString(0);
            typedArray.recycle();
        }

        LayoutInflater.from(getContext()).inflate(R.layout.layout_forum_update_option, this, true);
        icon = findViewById(R.id.content_icon);
        titleView = findViewById(com.facebook.R.id.title);
        descriptionView = findViewById(R.id.content_description);
        bar = findViewById(R.id.bar);
        bar.setOnClickListener(new ForumListFragment(this));
        titleView.setText(title);
        descriptionView.setText(description);
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        // A null or empty description resets the stored field to "" but leaves the text view
        // showing its previous text.
        if (null != description && description.length() > 0) {
            this.description = description;
            descriptionView.setText(description);
        } else {
            this.description = "";
        }
    }

    public void setIcon(String url) {
        icon.setVisibility(VISIBLE);
        icon.setBackgroundResource(R.drawable.image_trans_border);
        // An empty url shows the grey grid drawable directly; otherwise ImageLoader is passed the
        // same drawable resource along with the url.
        if (StringUtils.isEmpty(url)) {
            icon.setImageResource(R.drawable.melvodex_icon_gray_grid);
        } else {
            ImageLoader.loadLetterAvatar(null, url, icon, R.drawable.melvodex_icon_gray_grid);
        }
    }

    public void setIconBackgroundColor(int color) {
        icon.setVisibility(VISIBLE);
        icon.setBackgroundColor(color);
    }

    public void setOnOptionItemClick(OptionItemClickListener listener) {
        onOptionItemClickListener = listener;

    }


    public void setTitle(String title) {
        // Unlike setDescription, a null or empty title is ignored completely, and the old title
        // stays in both the field and the view.
        if (null != title && title.length() > 0) {
            this.title = title;
            titleView.setText(this.title);
        }
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }


    public interface OptionItemClickListener {
        void onOptionItemClick(ForumUpdateOption option);
    }

}
