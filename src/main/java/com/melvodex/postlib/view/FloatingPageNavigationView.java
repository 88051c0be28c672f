/*
 * Shows a floating bar with first, previous, position text, next and last controls for a thread
 * list. updatePageState stores currentPage and totalPages, shows "current/total", and greys out
 * the controls at either end. It also shows the previous and next buttons only for more than 30.
 * onClick casts the listener to ThreadFragment and drives that fragment's adapter, layout manager,
 * threadParams and load methods directly. Positions are grouped into blocks of ten: currentPage 25
 * gives block (25-1)/10 = 2, which covers 21–30.
 */
package com.melvodex.postlib.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melvodex.postlib.R;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;

import app.thread.ThreadFragment;
import app.thread.ThreadDialogClickListener;

import app.util.AppUtil;
import app.util.ThemeDrawables;

import navigation.FloatingPageNavigationListener;

public class FloatingPageNavigationView extends FrameLayout implements View.OnClickListener {

    /**
     * These hold the values from the last updatePageState call. While totalPages is 0, every click
     * is ignored.
     */
    public int currentPage;
    public int totalPages;

    public final ImageView previousPageIcon;
    public final View previousPageBtn;
    public final View nextPageBtn;

    public final TextView pageNumText;
    public final View divider1;

    public final ImageView nextPageIcon;
    public final ImageView firstPostIcon;
    public final ImageView lastPostIcon;

    public FloatingPageNavigationListener listener;

    public final View divider4;
    public final Animation scaleUpAnim;
    public final Animation scaleDownAnim;

    public FloatingPageNavigationView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public FloatingPageNavigationView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against this view without attaching keeps the XML root's layout params, and
        // the explicit addView then adds the view with them.
        View view = inflater.inflate(R.layout.layout_floating_page_nav, this, false);
        addView(view);
        // The background and the colors below are picked by ThemeDrawables as a light or dark
        // pair.
        Drawable backgroundDrawable = ThemeDrawables.getThemedDrawable(context, R.drawable.floating_page_nav, R.drawable.floating_page__nav_dark);
        view.setBackground(backgroundDrawable);

        View firstPostBtn = view.findViewById(R.id.view_first_post_btn);
        firstPostIcon = view.findViewById(R.id.view_first_post_icon);
        View lastPostBtn = view.findViewById(R.id.view_last_post_btn);
        lastPostIcon = view.findViewById(R.id.view_last_post_icon);
        pageNumText = view.findViewById(R.id.post_num_text);
        pageNumText.setTextColor(ThemeDrawables.getThemedColor(getContext(), R.color.text_gray_6e, R.color.all_white));
        previousPageBtn = view.findViewById(R.id.view_previous_page);
        previousPageIcon = view.findViewById(R.id.view_previous_page_icon);
        nextPageBtn = view.findViewById(R.id.view_next_page);
        nextPageIcon = view.findViewById(R.id.view_next_page_icon);
        divider1 = view.findViewById(R.id.divider1);
        divider1.setBackgroundColor(ThemeDrawables.getThemedColor(getContext(), R.color.divider6_l, R.color.text_gray_a8));
        view.findViewById(R.id.divider2).setBackgroundColor(ThemeDrawables.getThemedColor(getContext(), R.color.divider6_l, R.color.text_gray_a8));
        view.findViewById(R.id.divider3).setBackgroundColor(ThemeDrawables.getThemedColor(getContext(), R.color.divider6_l, R.color.text_gray_a8));
        divider4 = view.findViewById(R.id.divider4);
        divider4.setBackgroundColor(ThemeDrawables.getThemedColor(getContext(), R.color.divider6_l, R.color.text_gray_a8));
        scaleUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fab_scale_up);
        scaleDownAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fab_scale_down);
        firstPostBtn.setOnClickListener(this);
        lastPostBtn.setOnClickListener(this);
        previousPageBtn.setOnClickListener(this);
        nextPageBtn.setOnClickListener(this);
        // All five controls share this one listener, and onClick tells them apart by view id.
        pageNumText.setOnClickListener(this);
    }

    public final void updatePageState(int currentPage, int totalPages) {
        this.currentPage = currentPage;
        this.totalPages = totalPages;

        // For example, position 3 of 12 shows as "3/12".
        String pageNumString = String.format("%s/%s", currentPage, totalPages);
        pageNumText.setText(pageNumString);

        // Only the icons change at the ends. The buttons stay clickable, and onClick returns early
        // at these same bounds.
        if (currentPage == 1) {
            firstPostIcon.setImageResource(AppUtil.isLightTheme(getContext()) ?
                    R.drawable.floating_page_arrow_disable : R.drawable.floating_page_arrow_disable_dark);
            previousPageIcon.setImageResource(AppUtil.isLightTheme(getContext()) ?
                    R.drawable.previous_page_disable : R.drawable.previous_page_disable_dark);
        } else {
            firstPostIcon.setImageResource(AppUtil.isLightTheme(getContext()) ?
                    R.drawable.floating_page_arrow : R.drawable.floating_page_arrow_dark);
            previousPageIcon.setImageResource(AppUtil.isLightTheme(getContext()) ?
                    R.drawable.previous_page : R.drawable.previous_page_dark);
        }

        // When totalPages is 1, both this branch and the first-page branch apply, so all four end
        // icons are disabled.
        if (currentPage == totalPages) {
            lastPostIcon.setImageResource(AppUtil.isLightTheme(getContext()) ?
                    R.drawable.floating_page_arrow_disable : R.drawable.floating_page_arrow_disable_dark);
            nextPageIcon.setImageResource(AppUtil.isLightTheme(getContext()) ?
                    R.drawable.previous_page_disable : R.drawable.previous_page_disable_dark);
        } else {
            lastPostIcon.setImageResource(AppUtil.isLightTheme(getContext()) ?
                    R.drawable.floating_page_arrow : R.drawable.floating_page_arrow_dark);
            nextPageIcon.setImageResource(AppUtil.isLightTheme(getContext()) ?
                    R.drawable.previous_page : R.drawable.previous_page_dark);
        }

        // At 30 or fewer, the previous and next buttons and their two dividers are GONE, leaving
        // only the first, last and position controls.
        if (totalPages > 30) {
            previousPageBtn.setVisibility(VISIBLE);
            nextPageBtn.setVisibility(VISIBLE);
            divider1.setVisibility(VISIBLE);
            divider4.setVisibility(VISIBLE);
        } else {
            previousPageBtn.setVisibility(GONE);
            nextPageBtn.setVisibility(GONE);
            divider1.setVisibility(GONE);
            divider4.setVisibility(GONE);
        }

    }

    public void setOnFloatingPageNavigationListener(FloatingPageNavigationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks do nothing until updatePageState has given a nonzero total and a listener has
        // been set.
        if (totalPages == 0) {
            return;
        }

        if (listener == null) {
            return;
        }

        if (id == R.id.view_first_post_btn) {
            if (currentPage == 1) return;
            // The listener must be a ThreadFragment; any other implementation throws
            // ClassCastException here.
            ThreadFragment fragment = (ThreadFragment) listener;
            int firstPosition = fragment.firstLoadedPosition;
            // A first loaded position of 0 means the first block is already in the adapter, so
            // scrolling is enough.
            if (firstPosition == 0) {
                fragment.layoutManager.scrollToPosition(0);
            } else if (firstPosition / 10 == 1) {
                // The first block is adjacent: load it in place instead of reloading
                if (!fragment.isLoadingPrevious) {
                    // A firstLoadedPosition of 10 to 19 divides to 1 and reaches this branch. The
                    // isLoadingPrevious guard stops repeated taps from starting a second load of
                    // positions 0 to 9, while the scroll to the top happens either way.
                    fragment.adapter.addThreadHeaderLoading();
                    fragment.threadParams.startPage = 1;
                    fragment.loadPostRange(0, 9, false, true, false, true);
                }
                fragment.layoutManager.scrollToPosition(0);
            } else {
                // When the first block is further away, the list is emptied and threadParams is
                // reset to block 0 with 10 items before loadPage fetches it again.
                fragment.adapter.getItems().clear();
                fragment.adapter.notifyDataSetChanged();
                OpenThreadBuilder$ThreadParams params = fragment.threadParams;
                params.startPage = 1;
                params.startIndex = 0;
                params.pageSize = 10;
                fragment.loadPage(0, true, false, false);
            }
        } else if (id == R.id.view_previous_page) {
            if (currentPage == 1) return;
            // The target is one block back, but never below 0. currentPage 25 is block 2 and jumps
            // to block 1, while currentPage 5 stays at block 0.
            int pageIndex = (currentPage - 1) / 10;
            ThreadFragment fragment = (ThreadFragment) listener;
            fragment.jumpToPage(pageIndex != 0 ? pageIndex - 1 : 0);
        } else if (id == R.id.view_next_page) {
            if (currentPage == totalPages) return;
            int pageIndex = (currentPage - 1) / 10;
            ThreadFragment fragment = (ThreadFragment) listener;
            // The target is one block forward, except from the last block. With 5 blocks,
            // currentPage 45 is block 4, the last, so it jumps to block 4 again.
            fragment.jumpToPage(pageIndex != fragment.getPageCount() - 1 ? pageIndex + 1 : pageIndex);
        } else if (id == R.id.view_last_post_btn) {
            if (currentPage == totalPages) return;
            ThreadFragment fragment = (ThreadFragment) listener;
            // If the final post is already loaded, the bar only scrolls to the last adapter item.
            if (fragment.hasLoadedLastPost()) {
                LinearLayoutManager layoutManager = fragment.layoutManager;
                layoutManager.scrollToPosition(layoutManager.getItemCount() - 1);
            } else if ((fragment.lastLoadedPosition + 1) / 10 == fragment.getPageCount() - 1) {
                // The last block is adjacent: load it in place instead of reloading
                if (!fragment.isLoadingNext) {
                    fragment.adapter.addMelvodexLoading();
                    fragment.threadParams.startPage = 7;
                    int lastPosition = fragment.lastLoadedPosition;
                    // The last block counts as adjacent when (lastLoadedPosition + 1) / 10 is the
                    // last block index. With five blocks and lastLoadedPosition 39, 40/10 = 4
                    // matches, so positions 40 to 49 are requested. isLoadingNext keeps repeated
                    // taps from loading the range twice.
                    fragment.loadPostRange(lastPosition + 1, lastPosition + 10, false, false, true, true);
                }
                LinearLayoutManager layoutManager = fragment.layoutManager;
                layoutManager.scrollToPosition(layoutManager.getItemCount() - 1);
            } else {
                // When the last block is further away, the list is emptied and the last block
                // index is loaded as a fresh block of 10.
                fragment.adapter.getItems().clear();
                fragment.adapter.notifyDataSetChanged();
                OpenThreadBuilder$ThreadParams params = fragment.threadParams;
                params.startPage = 7;
                params.startIndex = fragment.getPageCount() - 1;
                fragment.threadParams.pageSize = 10;
                fragment.loadPage(fragment.getPageCount() - 1, true, false, false);
            }
        } else if (id == R.id.post_num_text) {
            // Tapping the position text opens a single-choice dialog of block ranges when there
            // are more than two blocks. The current block is preselected.
            int pageIndex = (currentPage - 1) / 10;
            ThreadFragment fragment = (ThreadFragment) listener;
            if (fragment.getPageCount() > 2) {
                String[] ranges = new String[fragment.getPageCount()];
                for (int i = 0; i < fragment.getPageCount(); i++) {
                    if (i == fragment.getPageCount() - 1) {
                        // Evaluation runs left to right, so i*10+1 is added as numbers before the
                        // string joins. The last label ends at the topic's reply count, so five
                        // blocks and 43 replies give "41-43".
                        ranges[i] = i * 10 + 1 + "-" + fragment.topic.getReplyCount();
                    } else {
                        ranges[i] = i * 10 + 1 + "-" + (i + 1) * 10;
                    }
                }
                Dialog dialog = new AlertDialog.Builder(fragment.activity)
                        .setTitle(fragment.activity.getString(R.string.ThreadActivity_jumpto))
                        .setSingleChoiceItems(ranges, pageIndex, new ThreadDialogClickListener(fragment)).create();
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }
}
