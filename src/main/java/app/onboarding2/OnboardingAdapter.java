/*
 * Drives the onboarding RecyclerView, where string marker rows such as "header", "no_data" and
 * "type_loading" are mixed with data rows. getItemViewType picks a view type from marker strings
 * first, then from the adapter-wide dataType, then from the item's class. onCreateViewHolder and
 * onBindViewHolder must agree on those types, because each bind branch casts the holder to the
 * class created for its type. Selection state lives in lists held here (interestTags,
 * selectedForums, selectedSecondTags), which bound rows and click listeners read and change in
 * place. The nested ForumResultAdapter renders the forum list inside a category row and sets each
 * forum's favorite flag from the shared selection or from the followed-forum manager.
 */
package app.onboarding2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.view.ForumCardView;
import com.melvodex.volvocarsclub.R;

import app.directory.feed.EmptyListener;
import app.directory.feed.LoadingViewHolder;
import app.directory.feed.SearchInterestViewHolder;
import app.feed.EmptyStateViewHolder;
import app.feed.PlaceholderAdapter;
import app.follow2.AppUtils;
import app.follow2.OnItemClickListener;
import app.forum.ForumManager;
import app.util.DimenUtils;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class OnboardingAdapter extends PlaceholderAdapter {

    /**
     * Given to every holder created here and to each nested ForumResultAdapter, so it receives all
     * onboarding events from this list.
     */
    @NonNull
    public final OnboardingListener clickListener;
    /**
     * First-level tags the user has picked. A 4098 row shows as selected when its tag is in this
     * list, and 4109 rows read second tags from element 0, so the list must be non-empty for them.
     */
    public ArrayList<InterestTagBean> interestTags;
    /**
     * Chooses the view type of every non-marker row, so it must be set before items are shown.
     */
    public String dataType;
    /**
     * May be null. A 4100 row uses a fresh empty list in that case without storing it back, while
     * a 4103 row calls contains on it directly, so it must be set for search results.
     */
    public ArrayList<MelvodexForum> selectedForums;
    /**
     * The same list instance is handed to each TagClickListener, which adds and removes tags in
     * place, so selections persist when a row is rebound.
     */
    public ArrayList<InterestTagBean.InnerTag> selectedSecondTags;
    /**
     * Passed only to holders of 4109 category-only rows.
     */
    public EmptyListener categoryCallback;
    /**
     * Passed to SearchInterestViewHolder for 4102 suggestion rows.
     */
    public OnItemClickListener searchCallback;
    /**
     * Maps each inner forum list of a 4109 row to the scroll listener it was last given. Weak keys
     * let list views that are gone drop out of the map.
     */
    private final WeakHashMap<View, RecyclerView.OnScrollListener> scrollListeners = new WeakHashMap<>();

    /**
     * selectedForums, dataType and both callbacks start null and are set by the caller.
     */
    public OnboardingAdapter(Activity context, @NonNull OnboardingListener clickListener) {
        super(context, null);
        this.clickListener = clickListener;
        this.interestTags = new ArrayList<>();
        selectedSecondTags = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // Marker strings count as rows, so a list showing only the loading marker has one item.
        return getItems().size();
    }

    /**
     * Order matters. Markers win over dataType, so "no_data" stays an empty row even when dataType
     * is "second_fragment_data". After the markers, dataType overrides the item's class: with
     * "third_fragment_data" every other item becomes 4100. Plain strings become suggestion rows
     * (4102) before the "forum_search_data" check, so with that dataType the item "abc" gives 4102
     * while a forum gives 4103.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if ("type_loading".equals(item)) {
            return 4108;
        }
        if ("skip".equals(item)) {
            return 4105;
        }
        if ("header".equals(item)) {
            return 4096;
        }

        if ("middle".equals(item)) {
            return 4097;
        }
        if ("no_data".equals(item)) {
            return EMPTY_MESSAGE_ITEM_TYPE;
        }
        if ("no_data_input".equals(item)) {
            return 4107;
        }
        if ("no_data_net_error".equals(item)) {
            return 4106;
        }
        if ("middle_for_second_fragment".equals(item)) {
            return 4101;
        }
        if ("middle_for_third_fragment".equals(item)) {
            return 4104;
        }
        if ("second_fragment_data".equals(dataType)) {
            return 4099;
        }
        if ("third_fragment_data".equals(dataType)) {
            return 4100;
        }

        if ("category_only_data".equals(dataType)) {
            return 4109;
        }
        if (item instanceof String) {
            return 4102;
        }
        if ("forum_search_data".equals(dataType)) {
            return 4103;
        }
        if (item instanceof InterestTagBean) {
            return 4098;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void addMelvodexLoading() {
        // Clears all items, so the loading row replaces whatever was shown instead of being
        // appended.
        getItems().clear();
        getItems().add("type_loading");
        notifyDataSetChanged();

    }

    @Override
    public void removeMelvodexLoading() {
        // Only the first occurrence is removed, and the list is redrawn only when a marker was
        // there.
        if (getItems().contains("type_loading")) {
            getItems().remove("type_loading");
            notifyDataSetChanged();
        }
    }

    /** Shows the no-data row alone. */
    public void showEmptyView() {
        getItems().clear();
        getItems().add("no_data");
        notifyDataSetChanged();
    }

    /**
     * Drops every string placeholder except the loading marker and keeps the data items.
     */
    public void removeStringItems() {
        // Kept items are collected in a separate list and copied back, so getItems() is not
        // changed while it is being iterated.
        ArrayList list = new ArrayList<>();
        for (Object item : getItems()) {
            // The loading marker is kept, so a caller still has to remove it with
            // removeMelvodexLoading.
            if (item instanceof String && !"type_loading".equals(item)) {
                continue;
            }
            list.add(item);
        }
        getItems().clear();
        getItems().addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);

        // The view type is recomputed in each branch. Types with no branch here, such as 4096,
        // 4097 and 4105, get no binding beyond what their holder sets up.
        if (getItemViewType(position) == EMPTY_MESSAGE_ITEM_TYPE) {
            EmptyStateViewHolder emptyStateViewHolder = (EmptyStateViewHolder) holder;
            emptyStateViewHolder.icon.setImageResource(R.drawable.empty_topic);
            emptyStateViewHolder.text.setText(com.melvodex.iap.R.string.ob_find_group_fail);
        }  else if (getItemViewType(position) == 4106) {
            EmptyStateViewHolder emptyStateViewHolder = (EmptyStateViewHolder) holder;
            emptyStateViewHolder.icon.setImageResource(R.drawable.empty_topic);
            emptyStateViewHolder.text.setText(com.melvodex.iap.R.string.ob_choose_tag_nodata);
            // The listener is attached on every bind of the network-error row and reports a retry
            // event with null data and position 0.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onOnboardingEvent(OnboardingClickName.Interest_NetWork_No_data_Click,
                                null, 0);
                    }
                }
            });
        } else if (getItemViewType(position) == 4107) {
            EmptyStateViewHolder emptyStateViewHolder = (EmptyStateViewHolder) holder;
            emptyStateViewHolder.icon.setImageResource(R.drawable.empty_topic);
            emptyStateViewHolder.text.setText(com.melvodex.iap.R.string.nodata_input);
        } else if (getItemViewType(position) == 4101) {
            InterestViewHolder onboardingViewHolder = (InterestViewHolder) holder;
            TextView textView = onboardingViewHolder.itemView.findViewById(R.id.ob_category_subtitle);
            textView.setText(onboardingViewHolder.itemView.getContext().getString(com.melvodex.iap.R.string.tell_us_more));
            // Adds 8dp of bottom padding under the middle row for the second fragment.
            onboardingViewHolder.itemView.setPadding(0, 0, 0, DimenUtils.dpToPx(onboardingViewHolder.itemView.getContext(),8));
        } else if (getItemViewType(position) == 4104) {
            // The middle row layout is reused for the forum-list header: white background, forum
            // list title, padded subtitle and card elevation.
            InterestViewHolder onboardingViewHolder = (InterestViewHolder) holder;
            onboardingViewHolder.itemView.setBackgroundColor(onboardingViewHolder.itemView.getResources().getColor(com.melvodex.iap.R.color.all_white));
            String title = onboardingViewHolder.itemView.getContext().getString(com.melvodex.iap.R.string.ob_forum_list_title);
            onboardingViewHolder.categoryTitle.setText(title);
            TextView textView = onboardingViewHolder.itemView.findViewById(R.id.ob_category_subtitle);
            textView.setPadding(DimenUtils.dpToPx(onboardingViewHolder.itemView.getContext(),12),0,DimenUtils.dpToPx(onboardingViewHolder.itemView.getContext(),12),DimenUtils.dpToPx(onboardingViewHolder.itemView.getContext(),8));
            textView.setText(onboardingViewHolder.itemView.getContext().getString(com.melvodex.iap.R.string.select_forum_title));
            onboardingViewHolder.itemView.setPadding(0, 0, 0, DimenUtils.dpToPx(onboardingViewHolder.itemView.getContext(),8));
            onboardingViewHolder.itemView.setElevation(onboardingViewHolder.itemView.getContext().getResources().getDimension(R.dimen.card_shadow_size));
        } else if (getItemViewType(position) == 4098) {
            // holder.tag records which tag the row shows. Selection is decided by whether
            // interestTags contains the tag, using the tag's equals.
            InterestViewHolder onboardingViewHolder = (InterestViewHolder) holder;
            InterestTagBean interestTagBean = (InterestTagBean) item;
            ArrayList<InterestTagBean> interestTags = this.interestTags;
            onboardingViewHolder.tag = interestTagBean;
            if (interestTags.contains(interestTagBean)) {
                onboardingViewHolder.bindSelection(true);
            } else {
                onboardingViewHolder.bindSelection(false);
            }
            onboardingViewHolder.titleView.setText(interestTagBean.getFirstTag());
            float elevation = onboardingViewHolder.itemView.getContext().getResources().getDimension(R.dimen.circle_shadow_size);
            onboardingViewHolder.logoView.setElevation(elevation);
        } else if (getItemViewType(position) == 4099) {
            // The color string must be one that Color.parseColor accepts, or it throws
            // IllegalArgumentException.
            SecondTagViewHolder secondTypeViewholder = (SecondTagViewHolder) holder;
            InterestTagBean interestTagBean = (InterestTagBean) item;
            ArrayList<InterestTagBean.InnerTag> selectedTags = selectedSecondTags;
            ImageView iconView = secondTypeViewholder.iconView;
            // The icon background is cast to GradientDrawable, so the layout must give it a shape
            // drawable. Stroke and fill both take the tag color.
            GradientDrawable drawable = (GradientDrawable) iconView.getBackground();
            int color = Color.parseColor(interestTagBean.getColor());
            drawable.setStroke(1, color); // Set the stroke color
            drawable.setColor(color); // Set the fill color
            iconView.setBackground(drawable);
            VectorDrawableCompat idrawable = VectorDrawableCompat.create(secondTypeViewholder.itemView.getResources(), interestTagBean.getDrawableResId(), secondTypeViewholder.itemView.getContext().getTheme());
            idrawable.setTint(secondTypeViewholder.itemView.getResources().getColor(com.melvodex.iap.R.color.all_white));
            idrawable.mutate();
            iconView.setImageDrawable(idrawable);
            secondTypeViewholder.titleView.setText(interestTagBean.getFirstTag());

            FlexboxLayout flexboxLayout = secondTypeViewholder.tagLayout;
            flexboxLayout.setFlexDirection(0);
            // The holder may be recycled from another tag, so old chips are removed before new
            // ones are added.
            flexboxLayout.removeAllViews();
            interestTagBean.getSecondTag();
            // With no second tags the chip area stays empty and binding ends here.
            if (interestTagBean.getSecondTag().size() == 0) {
                return;
            }
            // Each inner tag becomes a chip. A selected tag is filled with the tag color and gets
            // white text, an unselected one gets a white fill and black text, which matches how
            // TagClickListener toggles it.
            for (InterestTagBean.InnerTag i : interestTagBean.getSecondTag()) {
                TextView text = new TextView(secondTypeViewholder.itemView.getContext());
                text.setBackgroundResource(R.drawable.ob_text_view_border);
                if (selectedTags.contains(i)) {
                    GradientDrawable drawable1 = (GradientDrawable) text.getBackground();
                    drawable1.setColor(Color.parseColor(interestTagBean.getColor()));
                } else {
                    GradientDrawable drawable1 = (GradientDrawable) text.getBackground();
                    drawable1.setColor((secondTypeViewholder.itemView.getResources().getColor(com.melvodex.iap.R.color.all_white)));
                }
                // Chips wrap their text width at a fixed 44dp height, with margins of 1dp left,
                // 7dp top, 10dp right and 5dp bottom.
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.dpToPx(secondTypeViewholder.itemView.getContext(),44));

                layoutParams.setMargins(DimenUtils.dpToPx(secondTypeViewholder.itemView.getContext(),1), DimenUtils.dpToPx(secondTypeViewholder.itemView.getContext(),7), DimenUtils.dpToPx(secondTypeViewholder.itemView.getContext(),10), DimenUtils.dpToPx(secondTypeViewholder.itemView.getContext(),5));
                text.setLayoutParams(layoutParams);
                text.getPaint().setFakeBoldText(true);
                text.setGravity(Gravity.CENTER);
                // Converts 88dp to pixels with rounding: at density 2.0 this gives 176 + 0.5 =
                // 176.5, truncated to 176.
                text.setMinWidth((int) (88 * secondTypeViewholder.itemView.getContext().getResources().getDisplayMetrics().density + 0.5));
                text.setTextSize(15);
                if (!selectedTags.contains(i)) {
                    text.setTextColor(secondTypeViewholder.itemView.getContext().getResources().getColor(com.melvodex.iap.R.color.text_black));
                } else {
                    text.setTextColor(secondTypeViewholder.itemView.getContext().getResources().getColor(com.melvodex.iap.R.color.all_white));

                }
                text.setText(i.getSecondTagName());
                text.setElevation(text.getContext().getResources().getDimension(R.dimen.card_shadow_size));
                // The listener gets the shared selectedSecondTags list, so a tap updates the
                // adapter's selection directly.
                text.setOnClickListener(new TagClickListener(secondTypeViewholder, selectedTags, i, text, interestTagBean));
                flexboxLayout.addView(text);
            }
        } else if (getItemViewType(position) == 4100) {
            // Each row is a category with its own horizontal forum list.
            InterestViewHolder onboardingViewHolder = (InterestViewHolder) holder;
            ArrayList<InterestTagBean> interestTags = this.interestTags;
            OnboardingForumFragment.LannoLor dataBean = (OnboardingForumFragment.LannoLor) item;
            ArrayList<MelvodexForum> selectedForums = this.selectedForums;
            if (dataBean.forums == null) {
                return;
            }
            // Only a local empty list is used here, so the field itself stays null.
            if (selectedForums == null) {
                selectedForums = new ArrayList<>();
            }
            // Favorite flags are cleared first. ForumResultAdapter then sets them again on bind
            // from selectedForums.
            for (MelvodexForum melvodexForum : dataBean.forums) {
                melvodexForum.setFavorite(false);
            }
            // A new inner adapter is built on every bind, so it never keeps forums from an earlier
            // category.
            ForumResultAdapter adapter = new ForumResultAdapter((Activity) onboardingViewHolder.itemView.getContext(), onboardingViewHolder.clickListener,
                    selectedForums, "type_from_onboarding");
            onboardingViewHolder.forumList.setAdapter(adapter);
            TextView textView = onboardingViewHolder.itemView.findViewById(R.id.tv_forum_category);
            textView.setText(InterestTagBean.getCategoryName(interestTags, dataBean.name));
            adapter.getItems().clear();
            adapter.addItems((ArrayList) dataBean.forums);
            adapter.notifyDataSetChanged();
        } else if (getItemViewType(position) == 4109) {
            // Category-only row: shows one second tag's forums and pages in more as the inner list
            // scrolls.
            InterestViewHolder onboardingViewHolder = (InterestViewHolder) holder;
            ArrayList<InterestTagBean> interestTags = this.interestTags;
            OnboardingForumFragment.LannoLor dataBean = (OnboardingForumFragment.LannoLor) item;
            if (dataBean.forums == null) return;
            for (MelvodexForum melvodexForum : dataBean.forums) {
                melvodexForum.setFavorite(false);
            }
            ForumResultAdapter adapter = new ForumResultAdapter((Activity) onboardingViewHolder.itemView.getContext(), onboardingViewHolder.clickListener, null,
                    "type_from_category");
            // Resets paging state so that a recycled holder starts again from page 1 and not
            // mid-load.
            onboardingViewHolder.isLoadingMore = false;
            onboardingViewHolder.page = 1;
            // Picks the second tag by this row's adapter position. Row 2, for example, reads
            // interestTags.get(0).getSecondTag().get(2), so rows must line up one-to-one with
            // those second tags.
            adapter.selectedTag = interestTags.get(0).getSecondTag().get(onboardingViewHolder.getAdapterPosition());
            onboardingViewHolder.forumList.setAdapter(adapter);
            TextView textView =
                    onboardingViewHolder.itemView.findViewById(R.id.tv_forum_category);
            textView.setText(InterestTagBean.getCategoryName(interestTags, dataBean.name));
            adapter.getItems().addAll(dataBean.forums);
            adapter.notifyDataSetChanged();
            // The scroll listener from an earlier bind is removed before the new one is added.
            RecyclerView.OnScrollListener oldListener = scrollListeners.remove(onboardingViewHolder.forumList);
            if (oldListener != null) {
                onboardingViewHolder.forumList.removeOnScrollListener(oldListener);
            }
            // Without removing the earlier listener, each rebind would stack another one on the
            // same recycled list.
            RecyclerView.OnScrollListener scrollListener = new LoadMoreScrollListener(onboardingViewHolder,
                    adapter, dataBean);
            // Stored so that the next bind of this list can find and remove it.
            scrollListeners.put(onboardingViewHolder.forumList, scrollListener);
            onboardingViewHolder.forumList.addOnScrollListener(scrollListener);
        } else if (getItemViewType(position) == 4103) {
            // Search result forum card. The favorite flag comes from selectedForums membership,
            // which requires that field to be non-null.
            InterestViewHolder onboardingViewHolder = (InterestViewHolder) holder;
            MelvodexForum melvodexForum = (MelvodexForum) item;
            ArrayList<MelvodexForum> selectedForums = this.selectedForums;
            if (selectedForums.contains(melvodexForum)) {
                melvodexForum.setFavorite(true);
            } else {
                melvodexForum.setFavorite(false);
            }
            onboardingViewHolder.forumCard = (ForumCardView) onboardingViewHolder.itemView;
            onboardingViewHolder.forumCard.setOnBoardingSearch(true);
            // The card fills the width, with 12dp bottom margin and 6dp side margins.
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) onboardingViewHolder.forumCard.getLayoutParams();
            layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.bottomMargin =DimenUtils.dpToPx(onboardingViewHolder.itemView.getContext(),12);
            layoutParams.leftMargin = DimenUtils.dpToPx(onboardingViewHolder.itemView.getContext(),6);
            layoutParams.rightMargin = DimenUtils.dpToPx(onboardingViewHolder.itemView.getContext(),6);
            onboardingViewHolder.forumCard.setLayoutParams(layoutParams);
            onboardingViewHolder.itemView.setElevation(DimenUtils.dpToPx(onboardingViewHolder.itemView.getContext(),2));
            onboardingViewHolder.forumCard.bindForum(melvodexForum);
            onboardingViewHolder.forumCard.setOnClickListenerForFollowButton(new FollowClickListener(onboardingViewHolder, melvodexForum));
        } else if (getItemViewType(position) == 4102) {
            // The flag is true only for the last suggestion before a data item. With items ["a",
            // "b", forum], position 1 binds true and position 0 binds false. The final item in the
            // list also binds false.
            if(position+1<getItems().size() && !(getItems().get(position+1) instanceof String)) {
                ((SearchInterestViewHolder) holder).bind((String) getItems().get(position), true);
            } else {
                ((SearchInterestViewHolder) holder).bind((String) getItems().get(position), false);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Several types share one layout and differ only in what onBindViewHolder sets. View types
        // not listed below get null.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 4108) {
            return new LoadingViewHolder(inflater.inflate(R.layout.small_loading, parent, false));
        }  else if (viewType == 4096) {

            return new InterestViewHolder(inflater.inflate(R.layout.ob_choose_searchbar_item
                    , parent, false), viewType, clickListener, null);


        } else if (viewType == 4101 ||
                viewType == 4097 || viewType == 4104) {

            // 4101, 4097 and 4104 share the middle layout, and their titles and padding are set
            // during binding.
            return new InterestViewHolder(inflater.inflate(R.layout.ob_choose_middle_item
                    , parent, false), viewType, clickListener, null);


        } else if (viewType == 4098) {


            // Only this holder receives the interestTags list, and it gets the adapter's own
            // instance rather than a copy.
            return new InterestViewHolder(inflater.inflate(R.layout.ob_interest_first_item_layout
                    , parent, false), viewType, clickListener, interestTags);


        } else if (viewType == EMPTY_MESSAGE_ITEM_TYPE||viewType == 4107||viewType == 4106) {
            // The three empty states share one layout. Icon and text are chosen per type in
            // onBindViewHolder.
            return new EmptyStateViewHolder(inflater.inflate(R.layout.ob_choose_no_data, parent, false), this, null);
        } else if (viewType == 4099) {
            return new SecondTagViewHolder(
                    inflater.inflate(R.layout.ob_interest_second_context_layout, parent, false), clickListener);
        } else if (viewType == 4100) {
            return new InterestViewHolder(inflater.inflate(R.layout.ob_interest_third_item_layout, parent,
                    false), clickListener);
        } else if (viewType == 4109) {
            // Same layout as 4100, but this holder also gets categoryCallback.
            return new InterestViewHolder(inflater.inflate(R.layout.ob_interest_third_item_layout, parent,
                    false), clickListener,categoryCallback);
        } else if (viewType == 4103) {
            return new InterestViewHolder(inflater.inflate(R.layout.ob_search_list_forum_item, parent,
                    false), viewType, clickListener, null);
        } else if (viewType == 4102) {

            return new SearchInterestViewHolder(  LayoutInflater.from(parent.getContext()).inflate(R.layout.searchlist_search_interestitem, parent, false),searchCallback);
        }else if (viewType == 4105) {


            return new InterestViewHolder(inflater.inflate(R.layout.skip_bottom_layout
                    , parent, false), viewType, clickListener, null);


        }

        return null;
    }


    /**
     * Adapter for the forum list inside a category row. It shows forum cards, a see-more card and
     * a loading card. source decides how a forum's favorite flag is derived and whether card taps
     * are reported.
     */
    public static final class ForumResultAdapter extends PlaceholderAdapter {

        public final OnboardingListener clickListener;
        /**
         * Null when source is "type_from_category", and the bind code checks for that.
         */
        public final ArrayList<MelvodexForum> selectedForums;
        public final String source;
        /**
         * Handed to the see-more card when it is bound, so a change takes effect at the next bind.
         */
        public InterestTagBean.InnerTag selectedTag;

        public ForumResultAdapter(Activity context, @NonNull OnboardingListener clickListener, ArrayList<MelvodexForum> selectedForums, String source) {
            super(context, null);
            this.clickListener = clickListener;
            this.selectedForums = selectedForums;
            this.source = source;
        }

        @Override
        public int getItemViewType(int position) {
            // Any item that is not a MelvodexForum must be a String marker or another type the
            // base adapter knows.
            if (this.getItems().get(position) instanceof MelvodexForum) {
                return 61441;
            }
            // The marker is matched with equals on the item, so a null item here would throw.
            if (this.getItems().get(position).equals("see_more_view")) {
                return 61442;
            }
            if (this.getItems().get(position).equals("loading_more_view")) {
                return 61443;
            }
            return super.getItemViewType(position);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            // The base bind runs first, and the forum and see-more branches then overwrite the
            // card state.
            super.onBindViewHolder(holder, position, payloads);
            if (getItemViewType(position) == 61441) {
                InterestViewHolder.ForumViewHolder forumItemHolder = (InterestViewHolder.ForumViewHolder) holder;
                MelvodexForum melvodexForum = (MelvodexForum) getItem(position);
                // The source is read from the holder's name, which onCreateViewHolder set from
                // this adapter's source.
                String source = forumItemHolder.name;
                // For onboarding, favorite means the forum is in selectedForums. For category
                // lists it means ForumManager reports the forum as followed. Any other source
                // leaves the flag as it was.
                if (source.equals("type_from_onboarding")) {
                    ArrayList<MelvodexForum> selectedForums = this.selectedForums;
                    if (selectedForums != null && selectedForums.contains(melvodexForum)) {
                        melvodexForum.setFavorite(true);
                    } else {
                        melvodexForum.setFavorite(false);
                    }
                } else if (source.equals("type_from_category")) {
                    if (ForumManager.Holder.INSTANCE.isFollowing(melvodexForum.getId())) {
                        melvodexForum.setFavorite(true);
                    } else {
                        melvodexForum.setFavorite(false);
                    }
                }
                forumItemHolder.forumCard = (ForumCardView) forumItemHolder.itemView;
                forumItemHolder.forumCard.setOnBoarding(true);
                AppUtils.setShadowElevation(forumItemHolder.itemView.getContext(), forumItemHolder.itemView, true);

                forumItemHolder.forumCard.bindForum(melvodexForum);
                forumItemHolder.forumCard.setOnClickListenerForFollowButton(new FollowButtonClickListener(forumItemHolder, melvodexForum));

                // Whole-card taps are reported only outside onboarding. Onboarding cards respond
                // only through the follow button.
                if (!source.equals("type_from_onboarding")) {
                    forumItemHolder.forumCard.setOnClickListener(new ForumItemClickListener(forumItemHolder, melvodexForum));
                }
            } else  if (getItemViewType(position) == 61442) {
                InterestViewHolder.CategorySeeMoreViewHolder loadingViewHolder = (InterestViewHolder.CategorySeeMoreViewHolder) holder;
                loadingViewHolder.innerTag=selectedTag;
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 61441) {
                return new InterestViewHolder.ForumViewHolder(inflater.inflate(R.layout.ob_search_list_forum_item, parent, false), clickListener, source);

            } else if (viewType == 61442) {

                return new InterestViewHolder.CategorySeeMoreViewHolder(inflater.inflate(R.layout.category_inner_seemore_layout, parent, false), clickListener);

            }else if (viewType == 61443) {
                return new LoadingCardViewHolder(inflater.inflate(R.layout.layout_category_loading_card, parent, false));
            }

            // Types this adapter does not own fall through to the base adapter.
            return super.onCreateViewHolder(parent, viewType);
        }

    }


}
