/*
 * Shows one category's sub-categories through an OnboardingAdapter and routes taps from its rows.
 * launch chooses between this screen and CategoryActivity. onCreate appends the category itself as
 * an extra inner tag, sets up the list and runs loadData once. loadData builds one id per
 * sub-category and passes them to CategoryForumsLoader, and CategoryLoadSubscriber receives the
 * results. Rows report see-more, forum and follow taps through an OnboardingListener. These taps
 * open CategoryActivity, open the forum, or call followForum.
 */
package com.syledor.tapatalkpro.directory.search;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.m_2;

import app.base2.BaseActivity;
import app.follow2.FollowController;
import app.follow2.RefreshOnSubscribe;
import app.follow2.ThemeUtil;
import compat.ColorCompat;
import app.feed.CardDividerDecoration;
import app.directory.feed.CategoryLoadSubscriber;
import app.directory.feed.EmptyListener;
import app.directory.feed.EmptySubscriber;
import app.thread.ForumIntentBuilder;
import app.onboarding2.OnboardingAdapter;
import app.onboarding2.OnboardingListener;
import app.onboarding.CategoryForumsLoader;
import app.onboarding.ForumListParser;
import app.util.AppUtil;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName;
import com.syledor.tapatalkpro.util.CardPositionStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CategoryHorizontalActivity extends BaseActivity {

    public static final int defaultValue = 0;
    /**
     * Page passed to the loader; this screen requests only this one page.
     */
    public final int startPage = 1;
    public InterestTagBean interestTag;
    public InterestTagBean.InnerTag innerTag;
    public RecyclerView recyclerView;
    public OnboardingAdapter adapter;
    public HorizontalScrollListener scrollListener;

    /**
     * Opens this screen when m_2.G returns false for the category's second tags, and
     * CategoryActivity when it returns true. For a null category nothing is started. Both paths
     * pass the tag under the "category" key that each onCreate reads.
     */
    public static void launch(Context context, InterestTagBean interestTag) {
        if (interestTag != null && !m_2.G(interestTag.getSecondTag())) {
            Intent intent = new Intent(context, CategoryHorizontalActivity.class);
            intent.putExtra("category", interestTag);
            context.startActivity(intent);
        } else if (interestTag != null && m_2.G(interestTag.getSecondTag())) {
            Intent intent = new Intent(context, CategoryActivity.class);
            intent.putExtra("category", interestTag);
            context.startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated layout
        // uses it.
        ThemeUtil.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(com.melvodex.volvocarsclub.R.layout.layout_category_activity);
        interestTag = (InterestTagBean) getIntent().getSerializableExtra("category");
        innerTag = (InterestTagBean.InnerTag) getIntent().getSerializableExtra("category_inner");
        // the category itself is appended as the last inner tag
        InterestTagBean.InnerTag ProTag = new InterestTagBean.InnerTag();
        ProTag.setSecondId(interestTag.getFirstId());
        ProTag.setSecondTagName(interestTag.getFirstTag());
        // This changes the list inside the tag read from the intent. loadData relies on this added
        // entry being last when it removes it again.
        interestTag.getSecondTag().add(ProTag);

        setupToolbar(findViewById(com.melvodex.volvocarsclub.R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (interestTag != null) {
                actionBar.setTitle(interestTag.getFirstTag());
            }
            if (innerTag != null) {
                actionBar.setTitle(innerTag.getSecondTagName());
            }
        }

        recyclerView = findViewById(com.melvodex.volvocarsclub.R.id.search_list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(layoutManager);

        // Translates clicks from the adapter's rows into navigation or a follow.
        adapter = new OnboardingAdapter(this, new OnboardingListener() {
            @Override
            public void onOnboardingEvent(OnboardingClickName clickName, Serializable object, int extraCode) {
                // "See more" for a sub-category opens the paged CategoryActivity for that inner
                // tag, starting at page 3.
                if (clickName == OnboardingClickName.Category_see_more) {
                    InterestTagBean.InnerTag more = (InterestTagBean.InnerTag) object;
                    Intent intent = new Intent(CategoryHorizontalActivity.this, CategoryActivity.class);
                    intent.putExtra("category_inner", more);
                    intent.putExtra("page", 3);
                    startActivity(intent);
                } else if (clickName == OnboardingClickName.Interest_Forum_Item_Click) {
                    if (object instanceof MelvodexForum) {
                        MelvodexForum forum = androidx.datastore.preferences.core.c_2.w(CategoryHorizontalActivity.this, (MelvodexForum) object);
                        // Marked as favorite before the forum screen is opened.
                        forum.setFavorite(true);
                        new ForumIntentBuilder(CategoryHorizontalActivity.this, forum).open();
                    }
                } else if (clickName == OnboardingClickName.Interest_Follow_Btn_Click) {
                    if (object instanceof MelvodexForum) {
                        followForum((MelvodexForum) object);
                    }
                }
            }
        });
        // The adapter gets this single category as its only interest tag and an empty listener as
        // its category callback.
        adapter.dataType = "category_only_data";
        ArrayList<InterestTagBean> tagBeans = new ArrayList<InterestTagBean>();
        tagBeans.add(interestTag);
        adapter.interestTags = tagBeans;
        adapter.categoryCallback = new EmptyListener() {
        };
        recyclerView.setAdapter(adapter);
        if (AppUtil.isLightTheme(this)) {
            recyclerView.setBackgroundColor(ColorCompat.getColor(this, R.color.gray_e8));
        } else {
            recyclerView.setBackgroundColor(ColorCompat.getColor(this, R.color.dark_bg_color));
        }
        CardDividerDecoration dividerDecoration = new CardDividerDecoration(this, CardPositionStatus.margin_bottom);
        // The divider drawable is taken from the transparent color resource.
        Drawable drawable = dividerDecoration.context.getResources().getDrawable(com.melvodex.volvocarsclub.R.color.transparent);
        dividerDecoration.divider = drawable;
        recyclerView.addItemDecoration(dividerDecoration);

        getApplicationContext();
        loadData();

        scrollListener = new HorizontalScrollListener(CategoryHorizontalActivity.this);
        recyclerView.addOnScrollListener(scrollListener);

    }

    @Override
    public final void onDestroy() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroy();
    }

    /**
     * Builds one id per sub-category in the form firstId-secondId, then drops the last one, which
     * is the entry onCreate appended for the category itself. Example: a category with first id 7
     * and sub-categories 10 and 11 yields 7-10, 7-11 and 7-7. Removing the last leaves 7-10 and
     * 7-11. Loading runs on the io scheduler, and results go to CategoryLoadSubscriber on the main
     * thread.
     */
    private void loadData() {
        adapter.addMelvodexLoading();
        ArrayList<String> cateIds = new ArrayList<>();
        if (interestTag != null) {
            if (interestTag.getSecondTag() != null) {
                for (InterestTagBean.InnerTag tagBean : interestTag.getSecondTag()) {
                    cateIds.add(interestTag.getFirstId() + "-" + tagBean.getSecondId());
                }
                // drop the entry of the category itself
                int size = cateIds.size();
                cateIds.remove(size - 1);
            } else {
                // Without a sub-category list there are no ids to request, so nothing is loaded.
                return;
            }
        } else {
            return;
        }
        ForumListParser parser = new ForumListParser(this);
        Observable.create(new CategoryForumsLoader(parser, cateIds, startPage), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CategoryLoadSubscriber(this));
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // As in CategoryActivity, only the horizontal margin is restored after a configuration
        // change; vertical padding becomes 0.
        int horizontalPadding = (int) getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
        recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drives FollowController directly: it sets the controller's forum and followed fields, then
     * chooses an observable from the result of needsFollow for this forum id.
     */
    private void followForum(MelvodexForum forum) {
        if (forum != null) {
            forum.setChannel("search");
            FollowController controller = new FollowController(CategoryHorizontalActivity.this);
            controller.forum = forum;
            int forumId = forum.getId();
            Observable observable;
            // A forum not yet followed is followed at once: the tip records it, the change event is
            // posted, and the result is an immediate TRUE. A followed one is unfollowed.
            controller.followed = controller.followManager.needsFollow(forumId);
            if (controller.followed) {
                controller.showFollowedTip(false, true);
                controller.updateFollowState(String.valueOf(forum.getId()), true);
                observable = Observable.just(Boolean.TRUE);
            } else {
                observable = Observable.create(new RefreshOnSubscribe(controller));
            }
            // The chosen observable is bound to the activity's lifecycle, and EmptySubscriber
            // receives its result.
            observable.compose(bindToLifecycle()).subscribe(new EmptySubscriber());
        }
    }

    public static final class HorizontalScrollListener extends RecyclerView.OnScrollListener {

        public HorizontalScrollListener(CategoryHorizontalActivity activity) {
            WeakReference<CategoryHorizontalActivity> activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

}
