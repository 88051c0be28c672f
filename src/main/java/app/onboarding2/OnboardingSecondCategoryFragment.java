/*
 * Shows the onboarding step that lists interest tags from the host ObInterestActivity. Once the
 * lazy base triggers loading, it rebuilds the adapter's items as a header marker followed by every
 * interest tag and scrolls to the top. The adapter gets the activity's selectedTags list, and the
 * only event its listener acts on is the skip click.
 */
package app.onboarding2;

import android.content.Context;
import android.graphics.Rect;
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
import app.util.DimenUtils;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.config.FunctionConfig;
import com.melvodex.volvocarsclub.R;

import java.io.Serializable;
import java.util.ArrayList;

public class OnboardingSecondCategoryFragment extends LazyFragmentBase{
    public RecyclerView recyclerView;
    public ObInterestActivity activity;
    public OnboardingAdapter adapter;
    public View progressLayout;
    public TextView skipView;

    @Override
    public void onLazyLoad() {
        loadInterests();
    }

    public void loadInterests() {
        // Nothing happens before onAttach has set the activity.
        if (activity == null) return;

        ArrayList<InterestTagBean> interestTags = activity.getInterestTags();
        adapter.interestTags = interestTags;
        adapter.selectedSecondTags = activity.selectedTags;
        // Tags and selection are handed to the adapter before this null check, so with no tags the
        // adapter is updated but its items stay as they were.
        if (interestTags == null) return;
        adapter.getItems().clear();
        adapter.getItems().add("middle_for_second_fragment");
        // The raw cast lets the tag list join the adapter's mixed item list after the header
        // marker.
        adapter.addItems((ArrayList) interestTags);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only Skip_Click is handled; other row events are ignored at this level.
        adapter = new OnboardingAdapter(activity, new OnboardingListener() {
            @Override
            public void onOnboardingEvent(OnboardingClickName clickName, Serializable data, int position) {
                if (OnboardingClickName.Skip_Click == clickName) activity.skipOnboarding();
            }
        });
        adapter.dataType = "second_fragment_data";
        // No fetch happens on this step, so the progress view is hidden at once and the list
        // shown.
        progressLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 12 dp of bottom space under the last item only, e.g. with 10 items the view
                // at position 9.
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1)
                    outRect.bottom = DimenUtils.dpToPx(activity, 12f);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // checkLoad runs after the adapter and decoration are in place, since a load fills that
        // adapter.
        checkLoad();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an ObInterestActivity, as the adapter setup and the skip link both use
        // it.
        activity = ((ObInterestActivity)context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ob_interest_common_layout, container, false);
        rootView.setBackgroundColor(getResources().getColor(com.melvodex.iap.R.color.all_white));
        recyclerView = rootView.findViewById(R.id.ob_choose_recyclerview);
        recyclerView.setBackgroundColor(getResources().getColor(com.melvodex.iap.R.color.all_white));
        progressLayout = rootView.findViewById(R.id.ob_choose_progress_layout);
        skipView = rootView.findViewById(R.id.ob_first_skip);
        // The underlined skip link is shown only when skipping is enabled in the config.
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
            MelvodexTracker.getInstance().logEvent("ob_2nd_category_viewed");
        }
    }
}
