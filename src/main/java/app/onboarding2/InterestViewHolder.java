/*
 * Holds the views of onboarding list rows and wires their taps to an OnboardingListener. One
 * constructor picks the views to look up from a view-type code: interest icons that toggle
 * membership in a shared selected list, a search header, a skip button and category titles.
 * Another builds a row with a nested forum list whose orientation follows a config flag, with
 * paging state that LoadMoreScrollListener reads and advances. bindSelection repaints an interest
 * logo, preferring drawables cached in InterestFragment's static maps and otherwise building them
 * from the tag's color and vector resource.
 */
package app.onboarding2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.directory.feed.EmptyListener;
import app.follow2.ThemeUtil;
import app.util.DimenUtils;

import com.syledor.tapatalkpro.MelvodexApp;
import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName;
import com.melvodex.base.config.FunctionConfig;
import com.melvodex.base.view.ForumCardView;
import com.melvodex.iap.R;

import java.util.ArrayList;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public final class InterestViewHolder extends RecyclerView.ViewHolder {
    public ImageView logoView;
    public TextView titleView;
    public OnboardingListener listener;
    public InterestTagBean tag;

    public View topView;
    public View topDivider;
    public View bottomDivider;

    public TextView categoryTitle;
    public ForumCardView forumCard;

    /**
     * Set only by the two-argument constructor; holders built by the view-type constructor leave
     * it null.
     */
    public RecyclerView forumList;
    public OnboardingListener clickListener;
    /**
     * Last page of forums requested for the nested list; starts at 1 and LoadMoreScrollListener
     * increments it before each fetch.
     */
    public int page;
    public LinearLayoutManager layoutManager;
    public EmptyListener loadMoreCallback;
    /**
     * Set by LoadMoreScrollListener when a fetch starts, so later scroll events at the end start
     * no second fetch while it is true.
     */
    public boolean isLoadingMore;

    public InterestViewHolder(View itemView, OnboardingListener clickListener, EmptyListener loadMoreCallback) {
        this(itemView, clickListener);
        this.loadMoreCallback = loadMoreCallback;
    }

    /**
     * The tag must be set before this runs, since its first id keys the cached drawables and its
     * color and drawable resource feed the fallbacks.
     */
    public void bindSelection(boolean selected) {
        if (selected) {
            ImageView logo = logoView;
            // The maps are keyed by the tag's first id as a string, e.g. first id 12 looks up
            // "12".
            if (InterestFragment.gradientBackgrounds != null) {
                logo.setBackground(InterestFragment.gradientBackgrounds.get(tag.getFirstId() + ""));
            } else {
                // The fallback reuses the logo's existing background, which must be a
                // GradientDrawable, filling it and drawing a 0.5 dp outline in the tag's color.
                GradientDrawable gradientDrawable = (GradientDrawable) logo.getBackground();
                gradientDrawable.setColor(Color.parseColor(tag.getColor()));
                gradientDrawable.setStroke(DimenUtils.dpToPx(itemView.getContext(), 0.5f), Color.parseColor(tag.getColor()));
                logo.setBackground(gradientDrawable);
            }
            if (InterestFragment.whiteIcons != null) {
                logo.setImageDrawable(InterestFragment.whiteIcons.get(tag.getFirstId() + ""));
            } else {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(itemView.getResources(), tag.getDrawableResId(), itemView.getContext().getTheme());
                drawable.setTint(itemView.getResources().getColor(R.color.all_white));
                drawable.mutate();
                logo.setImageDrawable(drawable);
            }
        } else {
            ImageView logo = logoView;
            // Unselected rows use a cached gray background only when the map has an entry for this
            // tag, otherwise a white fill with a light gray 0.5 dp outline.
            if (InterestFragment.grayBackgrounds != null && InterestFragment.grayBackgrounds.containsKey(tag.getFirstId() + "")) {
                logo.setBackground(InterestFragment.grayBackgrounds.get(tag.getFirstId() + ""));
            } else {
                GradientDrawable gradientDrawable = (GradientDrawable) logo.getBackground();
                gradientDrawable.setColor(itemView.getResources().getColor(R.color.all_white));
                gradientDrawable.setStroke(DimenUtils.dpToPx(itemView.getContext(), 0.5f), itemView.getResources().getColor(com.melvodex.volvocarsclub.R.color.background_gray_f0));
                logo.setBackground(gradientDrawable);
            }
            // The fallback icon is the vector tinted with the tag's own color, the reverse of the
            // selected state's white icon on a colored fill.
            if (InterestFragment.colorIcons != null && InterestFragment.colorIcons.containsKey(tag.getFirstId() + "")) {
                logo.setImageDrawable(InterestFragment.colorIcons.get(tag.getFirstId() + ""));
            } else {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(itemView.getResources(), tag.getDrawableResId(), itemView.getContext().getTheme());
                drawable.setTint(Color.parseColor(tag.getColor()));
                drawable.mutate();
                logo.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Sets up the nested forum list. The layout manager is kept in a field because
     * LoadMoreScrollListener asks it for the last visible position and the item count.
     */
    public InterestViewHolder(View view, OnboardingListener clickListener) {
        super(view);
        this.clickListener = clickListener;
        forumList = itemView.findViewById(com.melvodex.volvocarsclub.R.id.rv_ob_interest_third);
        layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        if (FunctionConfig.getFunctionConfig(itemView.getContext()).isOnboardingShowForumsVerical())
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        else
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        forumList.setLayoutManager(layoutManager);

        forumList.addItemDecoration(new OnboardingItemDecoration(this));

        page = 1;
        view.setElevation(view.getContext().getResources().getDimension(com.melvodex.volvocarsclub.R.dimen.card_shadow_size));
    }

    /**
     * Fields for view types other than the given one stay null; for a code matching no branch only
     * listener is set.
     */
    public InterestViewHolder(View itemView, int viewType, OnboardingListener listener, final ArrayList<InterestTagBean> selectedArray) {
        super(itemView);
        this.listener = listener;
        if (viewType == 4098) {
            // interest icon item: tapping the logo toggles the selection
            logoView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.iv_ob_interest_logo);
            this.titleView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.tv_ob_interest_title);
            logoView.setOnClickListener(view -> {
                // A negative position means the holder is no longer bound, so the tap is ignored.
                int index = getAdapterPosition();
                if (index < 0)
                    return;
                // Toggles the current tag in the caller's selectedArray, which every holder built
                // with it shares; the listener hears of the tap only after the list has changed.
                if (!selectedArray.contains(tag))
                    selectedArray.add(tag);
                else
                    selectedArray.remove(tag);
                if (listener != null)
                    listener.onOnboardingEvent(OnboardingClickName.Interest_Follow_Btn_Click, tag, index);
            });
        } else if (viewType == 4096) {
            // search header
            topView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.top_view);
            topDivider = itemView.findViewById(com.melvodex.postlib.R.id.top_divider);
            bottomDivider = itemView.findViewById(com.melvodex.volvocarsclub.R.id.bottom_divider);
            topView.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.GONE);
            ((ImageView)itemView.findViewById(com.melvodex.volvocarsclub.R.id.search_magnifying_glass)).setImageResource(ThemeUtil.selectByTheme(MelvodexApp.instance.getApplicationContext(), com.melvodex.volvocarsclub.R.drawable.icon_ssearch, com.melvodex.volvocarsclub.R.drawable.icon_ssearch));
            itemView.setOnClickListener(new SearchClickListener(listener));
        } else if (viewType == 4105) {
            // skip button
            itemView.findViewById(com.melvodex.volvocarsclub.R.id.skip_tv).setOnClickListener(new SkipClickListener(listener));
        } else if (viewType == 4097 || viewType == 4101 || viewType == 4104) {
            // category title rows
            categoryTitle = itemView.findViewById(com.melvodex.volvocarsclub.R.id.ob_category_title);
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) categoryTitle.getLayoutParams();
            // The cast requires the title to sit in a LinearLayout; its top margin is 10 dp when a
            // skip control is shown, else 20 dp.
            if (FunctionConfig.getFunctionConfig(itemView.getContext()).isOnboardingShowSkip())
                layoutParams.topMargin = DimenUtils.dpToPx(itemView.getContext(), 10f);
            else
                layoutParams.topMargin = DimenUtils.dpToPx(itemView.getContext(), 20f);
        }
    }

    /**
     * Forum card row whose name falls back to an empty string on null. The itemView must already
     * carry RecyclerView.LayoutParams: vertical mode stretches the card to full width with 8 dp
     * side and bottom margins, horizontal mode adds only a 6 dp right margin between cards.
     */
    public static final class ForumViewHolder extends RecyclerView.ViewHolder {
        public ForumCardView forumCard;
        public final OnboardingListener listener;
        public final String name;

        public ForumViewHolder(View itemView, OnboardingListener listener, String name) {
            super(itemView);
            this.listener = listener;
            this.name = name == null? "" : name;
            if (FunctionConfig.getFunctionConfig(itemView.getContext()).isOnboardingShowForumsVerical()) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.rightMargin = DimenUtils.dpToPx(itemView.getContext(), 8);
                params.leftMargin = DimenUtils.dpToPx(itemView.getContext(), 8);
                params.bottomMargin = DimenUtils.dpToPx(itemView.getContext(), 8);
                itemView.setLayoutParams(params);
            } else {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                params.rightMargin = DimenUtils.dpToPx(itemView.getContext(), 6);
                itemView.setLayoutParams(params);
            }
        }
    }


    /**
     * innerTag is read at click time, so it must be set when the row is bound; the click calls the
     * listener without a null check, so one must be supplied.
     */
    public static final class CategorySeeMoreViewHolder extends RecyclerView.ViewHolder {
        public final OnboardingListener listener;
        public InterestTagBean.InnerTag innerTag;

        public CategorySeeMoreViewHolder(@NonNull View itemView, OnboardingListener listener) {
            super(itemView);
            this.listener = listener;
            ((TextView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.category_seemore_tv)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onOnboardingEvent(OnboardingClickName.Category_see_more, innerTag, getAdapterPosition());
                }
            });
        }
    }
}
