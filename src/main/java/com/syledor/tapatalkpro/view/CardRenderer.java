/*
 * Builds or refills a vertical row of three text lines for a topic: the title, the author's name,
 * and a short excerpt that can be hidden. buildTopicView reuses the given convertView only when
 * this renderer built it, so an adapter can pass in recycled rows directly.
 */
package com.syledor.tapatalkpro.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;

import java.util.List;

/**
 * Draws one topic row of a member's topic or reply list: the title, then who wrote it and a short
 * piece of its content. A recycled row is filled again rather than rebuilt.
 */
public class CardRenderer {
    public final Activity activity;
    public final List<Object> items;
    public final ForumStatus forumStatus;
    public final BaseAdapter adapter;

    public CardRenderer(Activity activity, List<Object> items, ForumStatus forumStatus, BaseAdapter adapter) {
        this.activity = activity;
        this.items = items;
        this.forumStatus = forumStatus;
        this.adapter = adapter;
    }

    public View buildTopicView(View convertView, ViewGroup parent, Topic topic, ForumStatus forumStatus, boolean showContent) {
        LinearLayout row;
        // The tag marks rows made by this renderer. Any other view, or null, gets a fresh row,
        // because only these rows are known to have the three text children read below by index.
        if (convertView instanceof LinearLayout && convertView.getTag() == this) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            // 12 dp converted to pixels, for example 24 px at density 2.0; the cast truncates any
            // fraction.
            int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            for (int i = 0; i < 3; i++) {
                row.addView(new TextView(activity));
            }
            row.setTag(this);
        }
        ((TextView) row.getChildAt(0)).setText(topic.getTitle());
        ((TextView) row.getChildAt(1)).setText(topic.getAuthorDisplayNameOrUserName());
        TextView content = (TextView) row.getChildAt(2);
        content.setText(topic.getShortContent());
        // Set on every call, because a recycled row keeps the visibility of the topic it last
        // showed; GONE also removes the line's height.
        content.setVisibility(showContent ? View.VISIBLE : View.GONE);
        return row;
    }
}
