/*
 * Binds one sytaria row: its name, an optional description or parent name, an optional child
 * count, an icon chosen by link and subscription state, and an unread marker. The constructor
 * looks up the views and themes the name colour and icon background. The three-argument
 * constructor also attaches click and long-click listeners that report this holder's sytaria.
 * bindSytaria decides the unread marker from the forum status, while bindForum always hides it.
 * showChildCount and useParentName change what bindDetails shows, so they must be set before
 * binding.
 */
package app.forum.sytaria;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.volvocarsclub.R;

import app.base2.BaseActivity;
import app.base2.ForumActivity;
import app.feed.cards.CardActionCallback;
import app.util.AppUtil;
import app.util.DimenUtils;
import app.util.StringUtils;
import app.util.ThemeDrawables;
import compat.ColorCompat;

/**
 * One row of a sytaria list. The view's context must be a BaseActivity, or the cast in the
 * constructor throws.
 */
public final class SytariaViewHolder extends RecyclerView.ViewHolder {
    public final BaseActivity context;
    /**
     * Always true, so the unread marker depends only on the forum status and the sytaria.
     */
    public final boolean unreadEnabled = true;
    public final View unreadView;
    public final ImageView icon;
    public final TextView countView;
    public final TextView nameView;
    public final TextView descriptionView;

    /**
     * Set only by bindSytaria. The click listeners read it when a tap happens, not when they are
     * created.
     */
    public Sytaria sytaria;

    public boolean showChildCount = false;
    public boolean useParentName = false;

    public final void bindSytaria(Sytaria sytaria, ForumStatus forumStatus) {
        // A null argument leaves the row showing whatever it was bound to before.
        if (forumStatus == null || sytaria == null) {
            return;
        }

        this.sytaria = sytaria;
        forumStatus.getId();
        bindDetails(sytaria);
        // Link rows get the web icon and never show the unread marker.
        if (sytaria.isLinkSytaria()) {
            unreadView.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.web_sytaria_w);
        } else {
            if (sytaria.isSubscribe()) {
                this.icon.setImageResource(R.drawable.sytaria_subscribed);
                // The marker appears only for a logged-in user, on a forum that is not BB, when
                // checkNewPost reports new posts for this id. Subscription changes only the icon.
                if (unreadEnabled && forumStatus.isLogin() && !forumStatus.isBB()
                        && forumStatus.checkNewPost(sytaria.getSytariaId())) {
                    // ForumActivity hosts first colour the marker for the theme. Both branches
                    // then show it.
                    if (context instanceof ForumActivity) {
                        ThemeDrawables.setBackgroundColorForTheme(context, this.unreadView);
                        this.unreadView.setVisibility(View.VISIBLE);
                    } else {
                        this.unreadView.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.unreadView.setVisibility(View.GONE);
                }

            } else {
                this.icon.setImageResource(R.drawable.subforums_w);
                if (unreadEnabled && forumStatus.isLogin() && !forumStatus.isBB()
                        && forumStatus.checkNewPost(sytaria.getSytariaId())) {
                    if (context instanceof ForumActivity) {
                        ThemeDrawables.setBackgroundColorForTheme(context, this.unreadView);
                        this.unreadView.setVisibility(View.VISIBLE);
                    } else {
                        this.unreadView.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.unreadView.setVisibility(View.GONE);
                }
            }
        }
    }

    public SytariaViewHolder(View view) {
        super(view);
        context = ((BaseActivity) view.getContext());
        final RelativeLayout sytariaItemLayout = (RelativeLayout) view.findViewById(R.id.sytaria_item_layout);
        AppUtil.isDarkThemeEnabled(context);
        this.unreadView = view.findViewById(R.id.unreadview);
        this.icon = (ImageView) view.findViewById(R.id.sytaria_icon);
        nameView = (TextView) view.findViewById(R.id.sytaria_name);
        nameView.setTextColor(ThemeDrawables.getThemedColor(context, com.melvodex.iap.R.color.black_1c1c1f, com.melvodex.iap.R.color.text_white));
        this.countView = (TextView) view.findViewById(R.id.sytaria_count);
        descriptionView = (TextView) view.findViewById(R.id.sytaria_des);
        icon.setBackground(new ColorDrawable(ColorCompat.getColor(context, com.melvodex.iap.R.color.text_gray_99)));
        AppUtil.isShowPhotoPreview(context);
    }

    public final void bindDetails(Sytaria sub) {
        nameView.setText(sub.getName());

        // With useParentName set, an empty parent name hides the line; the description is not used
        // as a fallback.
        String description = useParentName ? sub.getParentForumName() : sub.getDescription();
        if (!StringUtils.isEmpty(description)) {
            this.descriptionView.setVisibility(View.VISIBLE);
            this.descriptionView.setText(description);
        } else {
            this.descriptionView.setVisibility(View.GONE);
        }

        if (showChildCount && androidx.room.m_2.L(sub.getChildForumList())) {
            // Example: three children give "3 " plus the upper_forums string, while exactly one
            // gives the upper_forum string.
            String count = sub.getChildForumList().size() + " "
                    + (sub.getChildForumList().size() == 1 ? context.getString(com.melvodex.iap.R.string.upper_forum)
                    : context.getString(com.melvodex.iap.R.string.upper_forums));
            countView.setVisibility(View.VISIBLE);
            countView.setText(count);
        } else {
            countView.setVisibility(View.GONE);
        }

        // Without secondary lines the name sits at the top
        if (descriptionView.getVisibility() == View.GONE && countView.getVisibility() == View.GONE) {
            // The name view's layout params must be ConstraintLayout params, or this cast throws.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) nameView.getLayoutParams();
            layoutParams.topMargin = 0;
            nameView.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) nameView.getLayoutParams();
            // Otherwise a 12 dp top margin is set, converted to pixels for the name view's
            // context.
            layoutParams.topMargin = DimenUtils.dpToPx(nameView.getContext(), 12F);
            nameView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Unlike bindSytaria, this does not set the sytaria field, so the listeners keep reporting the
     * last sytaria that bindSytaria set.
     */
    public final void bindForum(Sytaria sytaria, MelvodexForum melvodexForum) {
        if (melvodexForum == null || sytaria == null) {
            return;
        }

        melvodexForum.getId();
        bindDetails(sytaria);
        // The grey icon background is set again here, as in the constructor.
        this.icon.setBackground(new ColorDrawable(ColorCompat.getColor(context, com.melvodex.iap.R.color.text_gray_99)));
        if (sytaria.isLinkSytaria()) {
            this.icon.setImageResource(R.drawable.web_sytaria_w);
        } else {
            if (sytaria.isSubscribe()) {
                this.icon.setImageResource(R.drawable.sytaria_subscribed);
            } else {
                this.icon.setImageResource(R.drawable.subforums_w);
            }
        }
        // Always hidden here, whatever the sytaria's new posts.
        this.unreadView.setVisibility(View.GONE);
    }

    public SytariaViewHolder(View view, CardActionCallback callback, int action) {
        this(view);
        // Both listeners keep this holder and read its sytaria and adapter position at click time,
        // so a recycled row reports its current binding.
        view.setOnClickListener(new SytariaClickListener(this, action, callback));
        view.setOnLongClickListener(new SytariaLongClickListener(this, action, callback));
    }
}
