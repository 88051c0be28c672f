/*
 * Shows the onboarding step that lists forums for the chosen categories. When the lazy base
 * triggers loading, it takes the category map from the host ObInterestActivity, fetches page one
 * of forums for every category key off the main thread, and fills the adapter with a header marker
 * followed by one LannoLor group per category. Selection lives in the activity's selectedForums
 * and selectedForumIds lists, which the adapter shares and this fragment extends. Order matters:
 * onAttach stores the activity, onCreateView finds the views, and onActivityCreated creates the
 * adapter before checkLoad may start a load.
 */
package app.onboarding2;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.LazyFragmentBase;
import app.feed.CardDividerDecoration;
import app.onboarding.CategoryForumsLoader;
import app.onboarding.ForumListParser;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.syledor.tapatalkpro.util.CardPositionStatus;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.config.FunctionConfig;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnboardingForumFragment extends LazyFragmentBase {

    /**
     * Fresh results scroll the list back to this position, its top.
     */
    public static final int DEFAULT_POSITION = 0;
    public ObInterestActivity activity;
    public OnboardingAdapter adapter;
    public RecyclerView recyclerView;
    public View progressLayout;
    /**
     * True while a fetch is in flight, so a second loadForums call starts no new request.
     */
    public boolean isLoading;
    public TextView skipView;

    @Override
    public void onLazyLoad() {
        MelvodexTracker.getInstance().logEvent("ob_forum_viewed");
        loadForums(activity.getCategoryTagMap());
    }

    /**
     * The progress view, interest tags and selected tags are refreshed on every call, even while a
     * fetch is running; only the request itself is guarded by isLoading.
     */
    public void loadForums(LinkedHashMap<String, String> categoryTag) {
        if (activity == null) return;

        progressLayout.setVisibility(View.VISIBLE);
        ArrayList<InterestTagBean> interestTags = activity.getInterestTags();
        adapter.interestTags = interestTags;
        adapter.selectedSecondTags = activity.selectedTags;
        if (isLoading) return;
        isLoading = true;

        ArrayList<String> stringForCategory = new ArrayList<>();
        // The map's keys, in insertion order, are the category names sent to the loader; its
        // values are not used here.
        for (String key : categoryTag.keySet()) {
            stringForCategory.add(key);
        }
        ForumListParser parser = new ForumListParser(activity);
        CategoryForumsLoader forumsLoader = new CategoryForumsLoader(parser, stringForCategory, 1);
        Observable.create(forumsLoader, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list becomes a single no_data_net_error marker row and
                        // isLoading is cleared so a later call can retry.
                        isLoading = false;
                        progressLayout.setVisibility(View.GONE);
                        adapter.getItems().clear();
                        adapter.getItems().add("no_data_net_error");
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The loader emits a map from category name to its forums; a null map is
                        // shown like an error.
                        HashMap<String, ArrayList<MelvodexForum>> resultMap = (HashMap<String, ArrayList<MelvodexForum>>)o;
                        isLoading = false;
                        progressLayout.setVisibility(View.GONE);
                        if (resultMap == null) {
                            adapter.getItems().clear();
                            adapter.getItems().add("no_data_net_error");
                            adapter.notifyDataSetChanged();
                        } else {
                            recyclerView.scrollToPosition(DEFAULT_POSITION);
                            adapter.getItems().clear();
                            adapter.getItems().add("middle_for_third_fragment");
                            final ArrayList<MelvodexForum> selectedArray = activity.selectedForums;
                            final ArrayList<Integer> selectedIdsArray = activity.selectedForumIds;
                            ArrayList<Object> forumGroups = new ArrayList<>();
                            // Forums whose id is already in selectedForumIds are added to
                            // selectedForums, and the contains check keeps each from being added
                            // twice.
                            for (String name : resultMap.keySet()) {
                                final LannoLor group = new LannoLor(name, resultMap.get(name));
                                forumGroups.add(group);
                                final ArrayList<MelvodexForum> melvodexForums = resultMap.get(name);
                                for (MelvodexForum forum : melvodexForums) {
                                    if (selectedIdsArray.contains(forum.getId()) && !selectedArray.contains(forum)) {
                                        selectedArray.add(forum);
                                    }
                                }
                            }
                            // With auto-follow on, the first forum of each group is marked
                            // favorite and recorded in both selection lists, so every group must
                            // hold at least one forum.
                            if (FunctionConfig.getFunctionConfig(activity).isOnboardingAutoFollowForums()) {
                                for (Object item : forumGroups) {
                                    LannoLor group = (LannoLor) item;
                                    group.forums.get(0).setFavorite(true);
                                    final ArrayList<MelvodexForum> groupForums = group.forums;
                                    activity.selectedForums.add(groupForums.get(0));
                                    activity.selectedForumIds.add(groupForums.get(0).getId());
                                }
                            }
                            // Groups follow the header marker in the result map's iteration order.
                            adapter.addItems(forumGroups);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the activity's selectedForums list itself, so follow taps and this
        // fragment change the same selection.
        adapter = new OnboardingAdapter(activity, new ForumStepListener(this));
        adapter.selectedForums = activity.selectedForums;
        adapter.dataType = "third_fragment_data";
        recyclerView.setAdapter(adapter);
        CardDividerDecoration itemDecoration = new CardDividerDecoration(activity, CardPositionStatus.margin_bottom);
        // The divider drawable is swapped for a transparent color, so no divider line shows.
        itemDecoration.divider = itemDecoration.context.getResources().getDrawable(R.color.transparent);
        recyclerView.addItemDecoration(itemDecoration);
        // checkLoad comes last so that the adapter and layout manager exist before any lazy load
        // runs.
        checkLoad();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an ObInterestActivity; loading and the skip link both depend on it.
        activity = ((ObInterestActivity)context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ob_interest_common_layout, container, false);
        recyclerView = rootView.findViewById(R.id.ob_choose_recyclerview);
        progressLayout = rootView.findViewById(R.id.ob_choose_progress_layout);
        skipView = rootView.findViewById(R.id.ob_first_skip);
        // The underlined skip link is shown only when the config allows skipping, though its click
        // listener is set either way.
        if (FunctionConfig.getFunctionConfig(activity).isOnboardingShowSkip()) {
            skipView.setText(Html.fromHtml("<u>" + getResources().getString(com.melvodex.iap.R.string.ob_skip) + "</u>"));
            skipView.setVisibility(View.VISIBLE);
        } else
            skipView.setVisibility(View.GONE);
        skipView.setOnClickListener(v-> activity.skipOnboarding());
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MelvodexTracker.getInstance().logEvent("ob_forum_viewed");
        }
    }

    /**
     * Pairs a category name with its forums; fromMap builds one per map entry, taking the raw
     * ArrayList values as forum lists.
     */
    public static final class LannoLor {
        public final String name;
        public final ArrayList<MelvodexForum> forums;

        public LannoLor(String name, ArrayList<MelvodexForum> forums) {
            this.name = name;
            this.forums = forums;
        }

        public static ArrayList<LannoLor> fromMap(HashMap<String, ArrayList> tmpResult) {
            final ArrayList<LannoLor> result = new ArrayList<>();
            for(String name : tmpResult.keySet())
                result.add(new LannoLor(name, tmpResult.get(name)));
            return result;
        }
    }
}
