/*
 * Appends forums loaded for one tag to a result list, replacing its loading row with the new
 * forums and a trailing see-more row. onNext ignores results once the activity is gone or
 * finishing, and on an empty result only removes the loading row. Otherwise it finds the
 * activity's second-level tag whose id matches tagId, builds a new item list, diffs it against the
 * adapter's current items and dispatches the changes.
 */
package app.directory.feed;

import androidx.recyclerview.widget.DiffUtil;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.directory.search.CategoryHorizontalActivity;
import com.melvodex.base.model.MelvodexForum;

import app.feed.SubscribeSytariaDiffCallback;
import app.onboarding2.OnboardingAdapter;
import app.onboarding2.OnboardingForumFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;

/**
 * tag subforums loader subscriber
 * appends the loaded subforums of the matching tag to the result adapter
 */
public final class CategoryTagSubscriber extends Subscriber {

    public final CategoryHorizontalActivity activity;
    public final OnboardingAdapter.ForumResultAdapter adapter;
    public final String tagId;

    public CategoryTagSubscriber(CategoryHorizontalActivity activity,
                                 OnboardingAdapter.ForumResultAdapter adapter,
                                 String tagId) {
        this.activity = activity;
        this.adapter = adapter;
        this.tagId = tagId;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object categoryMaps) {
        LinkedHashMap<String, ArrayList<MelvodexForum>> categoryForumsMap = (LinkedHashMap<String, ArrayList<MelvodexForum>>) categoryMaps;
        final CategoryHorizontalActivity activity1 = activity;
        if (activity1 == null || activity1.isFinishing()) {
            return;
        }
        final OnboardingAdapter.ForumResultAdapter resultAdapter = adapter;
        if (categoryForumsMap == null || categoryForumsMap.size() == 0) {
            if (resultAdapter.getItems().contains("loading_more_view")) {
                resultAdapter.getItems().remove("loading_more_view");
            }
            // The changed range starts at the list's new size, one past the last remaining item.
            resultAdapter.notifyItemRangeChanged(resultAdapter.getItems().size(), 1);
            return;
        }
        List<InterestTagBean.InnerTag> secondTags = activity1.interestTag.getSecondTag();
        for (InterestTagBean.InnerTag tag : secondTags) {
            // Appending "" turns the id into a string, so an id of 12 matches a tagId of "12";
            // tagId must be non-null for the equals call below.
            String key = tag.getSecondId() + "";
            if (tagId.equals(key)) {
                // Built as a separate list so the adapter's own list keeps the old rows until the
                // diff has been computed.
                List<Object> list = new ArrayList<>();
                list.addAll(resultAdapter.getItems());
                if (list.contains("loading_more_view")) {
                    list.remove("loading_more_view");
                }
                // add
                List<OnboardingForumFragment.LannoLor> groups = OnboardingForumFragment.LannoLor.fromMap((HashMap) categoryForumsMap);
                // Only the first group from the map is used; any further groups are ignored.
                OnboardingForumFragment.LannoLor lannoLor = groups.get(0);
                List<MelvodexForum> forums = lannoLor.forums;
                list.addAll(forums);
                // add see more view
                list.add("see_more_view");

                // 数据更新
                final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SubscribeSytariaDiffCallback<>(resultAdapter.getItems(), list, false));
                // calculateDiff has already finished, so the adapter's items can be replaced now,
                // and dispatching afterwards lets the adapter report the new contents when the
                // updates arrive.
                resultAdapter.getItems().clear();
                resultAdapter.getItems().addAll(list);
                diffResult.dispatchUpdatesTo(resultAdapter);
                // Stops at the first matching tag; if none matches, the list and its loading row
                // stay as they were.
                break;
            }
        }
    }
}
