/*
 * Shows the onboarding interest grid. A lazily loaded fragment fetches categories and lays them
 * out in a grid RecyclerView where some item types span the full row. onActivityCreated creates
 * the shared drawable maps and the adapter before checkLoad, and bindInterests relies on both.
 * loadInterests passes either the fetched tags or null to bindInterests. bindInterests sets the
 * skip link, grid layout and spacing, rebuilds the adapter items and caches tinted icons and
 * backgrounds per category. Clicks come back through InterestClickHandler, and a refresh event
 * rebuilds the list without a new request.
 */
package app.onboarding2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.syledor.tapatalkpro.view.GridSpacingDecoration;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.config.FunctionConfig;
import com.melvodex.iap.R;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import java.util.ArrayList;
import java.util.HashMap;

import app.onboarding.OnboardingRepository;
import app.follow2.AppUtils;
import app.util.DimenUtils;
import app.util.RequestParams;
import app.base2.LazyFragmentBase;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *   Choose interest fragment in onboarding
 */
public class InterestFragment extends LazyFragmentBase {

    /**
     * These static maps are shared by every instance and replaced in onActivityCreated. Each is
     * keyed by a category's first id as a string, and each bindInterests pass stores one drawable
     * per category in each of the four maps.
     */
    public static HashMap<String, Drawable> whiteIcons;
    public static HashMap<String, Drawable> colorIcons;
    public static HashMap<String, Drawable> gradientBackgrounds;
    public static HashMap<String, Drawable> grayBackgrounds;

    /**
     * The host activity, set in onAttach. The cast fails if the fragment is attached to any other
     * activity type.
     */
    public ObInterestActivity activity;
    public RecyclerView recyclerView;
    public TextView skipButton;
    public OnboardingAdapter adapter;

    /**
     * The last loaded tags, or null after a failed request. bindInterests reads it to choose
     * between the tag list and the no_data row.
     */
    public ArrayList<InterestTagBean> interestTags;

    public View progressLayout;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = (ObInterestActivity) context;
    }

    @Override
    public final void onLazyLoad() {
        loadInterests();
    }

    /**
     * Scrolls to the top and shows progress, then fetches categories on the io scheduler. The list
     * is bound on the main thread, tied to the activity lifecycle. onError clears the interests
     * and binds, so a failed request shows the "no_data" item.
     */
    public final void loadInterests() {
        recyclerView.scrollToPosition(0);
        progressLayout.setVisibility(View.VISIBLE);
        OnboardingRepository repository = new OnboardingRepository(activity);
        repository.getCategories(true)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<InterestTagBean>>() {
                    // Nothing happens on completion; both outcomes are handled in onNext and
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        interestTags = null;
                        bindInterests();
                    }

                    @Override
                    public void onNext(ArrayList<InterestTagBean> interestTagBeans) {
                        interestTags = interestTagBeans;
                        bindInterests();
                    }
                });
    }

    public final void bindInterests() {

        // The skip config is read again on every bind, so a rebind from the refresh event picks up
        // a changed setting.
        if (FunctionConfig.getFunctionConfig(activity).isOnboardingShowSkip()) {
            skipButton.setText(Html.fromHtml("<u>" + getResources().getString(R.string.ob_skip) + "</u>"));
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }

        int spanCount = getResources().getInteger(com.melvodex.volvocarsclub.R.integer.teldara_columns);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // 16dp rounded to pixels becomes the grid spacing between cells.
        int contentPadding = DimenUtils.dpToPxRounded(activity, 16.0f);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount);
        // The lookup gives some view types the whole row and every other item one span.
        manager.setSpanSizeLookup(new InterestSpanSizeLookup(this, spanCount));
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(adapter);
        // Old decorations are removed first because bindInterests can run more than once, and each
        // run would otherwise add another spacing decoration.
        AppUtils.clearItemDecorations(recyclerView);
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration();
        itemDecoration.spanCount = spanCount;
        itemDecoration.setSpacing(contentPadding);
        itemDecoration.headerCount = 1;
        itemDecoration.footerCount = 1;
        recyclerView.addItemDecoration(itemDecoration);
        progressLayout.setVisibility(View.GONE);
        if (!androidx.room.m_2.G(adapter.getItems())) {
            adapter.getItems().clear();
        }
        // A failed load leaves a single no_data row.
        if (interestTags == null) {
            OnboardingAdapter adapter = this.adapter;
            adapter.getItems().clear();
            adapter.getItems().add("no_data");
            adapter.notifyDataSetChanged();
        } else {
            // On success a middle marker is appended, the tags are shared with the activity and
            // then added after it. If the list was emptied above, items are just [middle] here,
            // with size 1, so the trim below is skipped.
            adapter.getItems().add("middle");
            ObInterestActivity activity = this.activity;
            ArrayList<InterestTagBean> tags = this.interestTags;
            activity.interestTags = tags;
            OnboardingAdapter adapter = this.adapter;
            if (tags != null) {
                // Keep only the items between the first and the last one
                if (adapter.getItems().size() > 2) {
                    // Example: items [A, B, C] are reduced to [B]. With two or fewer items nothing
                    // is trimmed.
                    ArrayList list = new ArrayList<>();
                    list.addAll(adapter.getItems().subList(1, adapter.getItems().size() - 1));
                    adapter.getItems().clear();
                    adapter.getItems().addAll(list);
                }
                adapter.getItems().addAll(tags);
            }
            // notifyDataSetChanged redraws the whole list, because rows may have changed at any
            // position.
            adapter.notifyDataSetChanged();
            this.adapter.getItems().add("header");
            // Every tag gets two backgrounds and two tinted icons, stored under its first id.
            // Color.parseColor throws IllegalArgumentException if getColor is not a parseable
            // color string.
            for (InterestTagBean bean : interestTags) {
                // The layout is inflated only to take its logo view's background. The cast
                // requires that background to be a GradientDrawable.
                View iconView = getLayoutInflater().inflate(com.melvodex.volvocarsclub.R.layout.ob_interest_first_item_layout, null);
                ImageView iconImageView = (ImageView) iconView.findViewById(com.melvodex.volvocarsclub.R.id.iv_ob_interest_logo);

                GradientDrawable background = (GradientDrawable) iconImageView.getBackground();
                background.setColor(Color.parseColor(bean.getColor()));
                // A 0.5dp stroke in the category color, so the border matches the fill.
                background.setStroke(DimenUtils.dpToPx(getContext(), 0.5f), Color.parseColor(bean.getColor()));
                gradientBackgrounds.put(bean.getFirstId() + "", background);

                // The layout is inflated again to get a second background, given a white fill and
                // a light gray border.
                iconView = getLayoutInflater().inflate(com.melvodex.volvocarsclub.R.layout.ob_interest_first_item_layout, null);
                iconImageView = (ImageView) iconView.findViewById(com.melvodex.volvocarsclub.R.id.iv_ob_interest_logo);
                background = (GradientDrawable) iconImageView.getBackground();
                background.setColor(getResources().getColor(R.color.all_white));
                background.setStroke(DimenUtils.dpToPx(getContext(), 0.5f), getResources().getColor(com.melvodex.volvocarsclub.R.color.background_gray_f0));
                grayBackgrounds.put(bean.getFirstId() + "", background);

                // Each create call builds a separate drawable, so the white tint and the
                // category-color tint are applied to different objects.
                VectorDrawableCompat whiteIconCompat = VectorDrawableCompat.create(getResources(), bean.getDrawableResId(), getContext().getTheme());
                whiteIconCompat.setTint(getResources().getColor(R.color.all_white));
                whiteIcons.put(bean.getFirstId() + "", whiteIconCompat);

                VectorDrawableCompat colorIconCompat = VectorDrawableCompat.create(getResources(), bean.getDrawableResId(), getContext().getTheme());
                colorIconCompat.setTint(Color.parseColor(bean.getColor()));
                colorIcons.put(bean.getFirstId() + "", colorIconCompat);
            }
        }

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // New maps on each creation drop drawables cached by an earlier instance.
        whiteIcons = new HashMap<>();
        colorIcons = new HashMap<>();
        gradientBackgrounds = new HashMap<>();
        grayBackgrounds = new HashMap<>();
        adapter = new OnboardingAdapter(activity, new InterestClickHandler(this));
        adapter.interestTags = activity.getInterestTags();
        // checkLoad comes last, after the maps and the adapter that a load will use already exist.
        checkLoad();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.ob_interest_common_layout, container, false);
        recyclerView = view.findViewById(com.melvodex.volvocarsclub.R.id.ob_choose_recyclerview);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.all_white));

        progressLayout = view.findViewById(com.melvodex.volvocarsclub.R.id.ob_choose_progress_layout);

        skipButton = view.findViewById(com.melvodex.volvocarsclub.R.id.ob_first_skip);
        // The skip label is underlined with an HTML u tag, and its visibility follows the config
        // flag.
        if (FunctionConfig.getFunctionConfig(activity).isOnboardingShowSkip()) {
            skipButton.setText(Html.fromHtml("<u>" + getResources().getString(R.string.ob_skip) + "</u>"));
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }
        // This button calls skipOnboarding directly, without the click logging done in
        // InterestClickHandler.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.skipOnboarding();
            }
        });

        return view;
    }

    @Override
    public void onEvent(RequestParams event) {
        // The refresh event rebuilds the list from the interests already loaded, without a new
        // request. FunctionConfig posts it on its io thread, so the list is rebuilt on its own thread.
        if ("update_onboarding_first_ui".equals(event.getQuery())) {
            // View.post runs bindInterests on the UI thread's message queue, after the current
            // work finishes.
            recyclerView.post(this::bindInterests);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This is logged every time the fragment becomes visible, so repeat visits are logged
        // again.
        if (isVisibleToUser) {
            MelvodexTracker.getInstance().logEvent("ob_1st_category_viewed");
        }
    }

}
