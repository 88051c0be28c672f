/*
 * Takes an emitted map of String keys to forum lists and rebuilds the category activity's list
 * from it. onNext drops the result if the activity is gone or finishing. Otherwise it scrolls to
 * the top, clears the adapter and refills it with groups built by LannoLor.fromMap, then does a
 * full data-set refresh.
 */
package app.directory.feed;

import com.syledor.tapatalkpro.directory.search.CategoryHorizontalActivity;
import com.melvodex.base.model.MelvodexForum;

import app.onboarding2.OnboardingForumFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Subscriber;

/**
 * load categories Subscriber for {@link CategoryHorizontalActivity}
 */
public final class CategoryLoadSubscriber extends Subscriber {

    public final CategoryHorizontalActivity activity;

    public CategoryLoadSubscriber(CategoryHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    /**
     * A failed load changes nothing on screen.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object categoryMaps) {
        // The emitted value must be a LinkedHashMap or null; any other type throws
        // ClassCastException here.
        LinkedHashMap<String, ArrayList<MelvodexForum>> categoryForumsMap = (LinkedHashMap<String, ArrayList<MelvodexForum>>) categoryMaps;
        final CategoryHorizontalActivity activity1 = activity;
        if (activity1 == null || activity1.isFinishing()) {
            return;
        }
        // No return follows, so an empty but non-null map still reaches the refill below after the
        // empty view is shown.
        if (categoryForumsMap == null || categoryForumsMap.size() == 0) {
            int defaultValue = CategoryHorizontalActivity.defaultValue;
            activity1.adapter.showEmptyView();
        }
        int defaultValue = CategoryHorizontalActivity.defaultValue;
        activity1.recyclerView.scrollToPosition(0);
        if (categoryForumsMap != null) {
            activity1.adapter.getItems().clear();
            ArrayList<OnboardingForumFragment.LannoLor> groups = OnboardingForumFragment.LannoLor.fromMap((HashMap) categoryForumsMap);
            activity1.adapter.addItems((ArrayList) groups);
            activity1.adapter.notifyDataSetChanged();
        }
    }
}
