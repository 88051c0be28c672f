package app.directory.feed;

import androidx.recyclerview.widget.b_2;
import androidx.recyclerview.widget.c_2;
import androidx.recyclerview.widget.k_2;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.directory.search.CategoryHorizontalActivity;
import com.melvodex.base.model.MelvodexForum;

import app.feed.SubscribeSytariaDiffCallback;
import app.onboarding2.OnboardingAdapter;
import app.onboarding2.OnboardingForumFragment;

import java.util.ArrayList;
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

    /**
     * Rebuilds the list for the tag matching tagId: old items without the loading marker, then the
     * first group's forums, then a see-more marker. The difference is then dispatched to the
     * adapter.
     */
    @Override
    public void onNext(Object categoryMaps) {
        LinkedHashMap<String, ArrayList<MelvodexForum>> categoryForumsMap = (LinkedHashMap<String, ArrayList<MelvodexForum>>) categoryMaps;
        final CategoryHorizontalActivity activity1 = activity;
        // Dropped if the activity is gone or finishing.
        if (activity1 == null || activity1.isFinishing()) {
            return;
        }
        final OnboardingAdapter.ForumResultAdapter resultAdapter = adapter;
        if (categoryForumsMap == null || categoryForumsMap.size() == 0) {
            // Removes only the first equal marker string.
            if (resultAdapter.getItems().contains("loading_more_view")) {
                resultAdapter.getItems().remove("loading_more_view");
            }
            resultAdapter.notifyItemRangeChanged(resultAdapter.getItems().size(), 1);
        }
        List<InterestTagBean.InnerTag> secondTags = activity1.interestTag.getSecondTag();
        for (InterestTagBean.InnerTag tag : secondTags) {
            // Ids are compared as strings, so tagId must not be null.
            String key = tag.getSecondId() + "";
            if (tagId.equals(key)) {
                List<Object> list = new ArrayList<>();
                list.addAll(resultAdapter.getItems());
                if (list.contains("loading_more_view")) {
                    list.remove("loading_more_view");
                }
                // add
                List<OnboardingForumFragment.LannoLor> groups = OnboardingForumFragment.LannoLor.fromMap(categoryForumsMap);
                // Only the first group is appended, so fromMap must yield at least one group here.
                OnboardingForumFragment.LannoLor lannoLor = groups.get(0);
                List<MelvodexForum> forums = lannoLor.forums;
                list.addAll(forums);
                // add see more view
                list.add("see_more_view");

                // 数据更新
                final k_2.c_2 diffResult = k_2.a(new SubscribeSytariaDiffCallback<>(resultAdapter.getItems(), list, false));
                // The diff was computed against the old items, so the items are swapped only
                // afterwards.
                resultAdapter.getItems().clear();
                resultAdapter.getItems().addAll(list);
                b_2 callback = new b_2(resultAdapter);
                // The callback is reused if it already is a c_2; otherwise it is wrapped.
                c_2 batchingCallback = ((Object) callback instanceof c_2) ? (c_2) (Object) callback : new c_2(callback);
                List<k_2.d_2> postponedUpdates = new ArrayList<>();

                // dispatch the calculated updates to the adapter, walking the diff from the end
                final List<k_2.f_2> updates = diffResult.a;
                int posOld = diffResult.e;
                int posNew = diffResult.f;

                // Walking backwards keeps earlier positions valid while later ones change. posOld
                // and posNew shrink to each update's start as the walk proceeds.
                for (int i = updates.size() - 1; i >= 0; i--) {
                    final k_2.f_2 update = updates.get(i);
                    final int snakeSize = update.c;
                    // For example, update.a = 4 and snakeSize = 3 give endX = 7. With posOld = 10,
                    // removalsHere = 3 and old positions 9, 8, 7 are handled in that order.
                    final int endX = update.a + snakeSize;
                    final int endY = update.b + snakeSize;
                    final int[] mOldItemStatuses = diffResult.b;
                    final boolean mDetectMoves = diffResult.g;
                    if (endX < posOld) {
                        final int removalsHere = posOld - endX;

                        // Without move detection the whole gap goes in one call. Otherwise each
                        // position is handled by its status.
                        if (!mDetectMoves) {
                            batchingCallback.b(endX, removalsHere);
                        } else {
                            for (int pos = removalsHere - 1; pos >= 0; pos--) {
                                final int i2 = endX + pos;
                                final int status = mOldItemStatuses[i2];
                                // The low five bits are the flag, and status >> 5 carries the
                                // rest. Any other nonzero flag throws.
                                final int flag = status & 0x1f;
                                if (flag != 0) {
                                    switch (flag) {
                                        case 4:
                                        case 8:
                                            final k_2.d_2 change = k_2.c_2.b(status >> 5, postponedUpdates, false);
                                            batchingCallback.d(i2, change.b - 1);
                                            if (flag == 4) {
                                                batchingCallback.c(change.b - 1, 1, null);
                                            }
                                            break;
                                        case 16:
                                            postponedUpdates.add(new k_2.d_2(i2, i2, true));
                                            break;
                                        default:
                                            throw new IllegalStateException(
                                                    "unknown flag for pos " + i2 + " " + Long.toBinaryString(flag));
                                    }
                                } else {
                                    batchingCallback.b(i2, 1);
                                    for (k_2.d_2 stringIntegerPair : postponedUpdates) {
                                        stringIntegerPair.b -= 1;

                                    }
                                }
                            }
                        }
                    }

                    if (endY < posNew) {
                        final int insertsHere = posNew - endY;
                        if (!mDetectMoves) {
                            // Inserts land at endX because, with the walk going backwards,
                            // positions before it are still in old-list order.
                            batchingCallback.a(endX, insertsHere);
                        } else {
                            for (int pos = insertsHere - 1; pos >= 0; pos--) {
                                final int i2 = endY + pos;
                                final int status = diffResult.c[i2];
                                final int flag = status & 0x1f;
                                if (flag != 0) {
                                    switch (flag) {
                                        case 4:
                                        case 8:
                                            final k_2.d_2 change = k_2.c_2.b(status >> 5, postponedUpdates, true);
                                            // the item is moved from that position
                                            batchingCallback.d(change.b, endX);
                                            if (flag == 4) {
                                                batchingCallback.c(endX, 1, null);
                                            }
                                            break;
                                        case 16:
                                            postponedUpdates.add(new k_2.d_2(i2, endX, false));
                                            break;
                                        default:
                                            throw new IllegalStateException(
                                                    "unknown flag for pos " + i2 + " " + Long.toBinaryString(flag));
                                    }
                                } else {
                                    batchingCallback.a(endX, 1);
                                    for (k_2.d_2 stringIntegerPair : postponedUpdates) {
                                        stringIntegerPair.b += 1;
                                    }
                                }
                            }
                        }
                    }

                    // Within the matched run, only entries whose flag is 2 get a per-item call.
                    for (int i2 = snakeSize - 1; i2 >= 0; i2--) {
                        if ((mOldItemStatuses[update.a + i2] & 0x1f)
                                == 2) {
                            batchingCallback.c(update.a + i2, 1, null);
                        }
                    }

                    // Moves the bounds to this run's start so the next, earlier update measures
                    // its gaps from here.
                    posOld = update.a;
                    posNew = update.b;
                }
                // Flushes the batched calls once, after the whole walk.
                batchingCallback.e();
                // Only the first matching tag is processed.
                break;
            }
        }
    }
}
