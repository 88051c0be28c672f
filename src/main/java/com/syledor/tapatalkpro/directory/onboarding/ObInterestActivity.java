package com.syledor.tapatalkpro.directory.onboarding;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.ui.ObBottomView;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.base2.BaseActivity;
import app.forum.ForumManager;
import app.follow2.AppUtils;
import app.onboarding2.ActivityTracker;
import app.onboarding2.ForumFollowHelper;
import app.onboarding2.InterestFragment;
import app.onboarding2.ObStepNavigator;
import app.onboarding2.OnboardingForumFragment;
import app.onboarding2.OnboardingSecondCategoryFragment;
import app.onboarding4.OnboardingLoginFragment;
import app.signin.SignInHelper;

/**
 * The onboarding steps: interests, their sub-categories (only when a chosen interest has some),
 * forums of the chosen categories, then sign-in. key_data_from says where it was opened from:
 * "type_for_end_ob" (the welcome page's Start) runs all steps, "type_for_feed" (the feed's
 * personalise card) runs the choosing steps only, and the sign-up sources ("type_end_ob_search",
 * "type_activity_for_single_sign_up", "data_from_*") show the sign-in step alone.
 */
public class ObInterestActivity extends BaseActivity {
    public static int STATIC_VALUE = 0;
    public static int flags = 0;

    public String sourceFrom;
    public ArrayList<InterestTagBean> interestTags = new ArrayList<>();
    public ArrayList<InterestTagBean.InnerTag> selectedTags = new ArrayList<>();
    public ArrayList<MelvodexForum> selectedForums = new ArrayList<>();
    public ArrayList<Integer> selectedForumIds = new ArrayList<>();
    public ViewPager viewPager;
    public ObBottomView bottomView;
    public final List<Fragment> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_interest_activity);
        ActivityTracker.getInstance().addActivity(this);
        sourceFrom = getIntent().getStringExtra("key_data_from");
        viewPager = findViewById(R.id.ob_interest_pager);
        bottomView = findViewById(R.id.ob_interest_bottom);
        bottomView.setListener(new ObStepNavigator(this));

        if (!isSignInOnly()) {
            pages.add(new InterestFragment());
            pages.add(new OnboardingSecondCategoryFragment());
            pages.add(new OnboardingForumFragment());
        }
        if (!"type_for_feed".equals(sourceFrom)) {
            OnboardingLoginFragment login = new OnboardingLoginFragment();
            Bundle args = new Bundle();
            args.putString("key_data_from", sourceFrom);
            login.setArguments(args);
            pages.add(login);
        }
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        updateStepView(false);
    }

    public boolean isSignInOnly() {
        return "type_end_ob_search".equals(sourceFrom) || "type_activity_for_single_sign_up".equals(sourceFrom)
                || (sourceFrom != null && sourceFrom.startsWith("data_from_"));
    }

    public ArrayList<InterestTagBean> getInterestTags() {
        return interestTags;
    }

    /** Whether a chosen interest has sub-categories, so that the second step is shown. */
    public boolean hasSubCategoryStep() {
        for (InterestTagBean tag : interestTags) {
            if (tag.getSecondTag() != null && !tag.getSecondTag().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The categories whose forums the forum step lists, id → name: the chosen sub-categories, or
     * the chosen interests when none was picked.
     */
    public LinkedHashMap<String, String> getCategoryTagMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (InterestTagBean.InnerTag tag : selectedTags) {
            map.put(String.valueOf(tag.getSecondId()), tag.getSecondTagName());
        }
        if (map.isEmpty()) {
            for (InterestTagBean tag : interestTags) {
                map.put(String.valueOf(tag.getFirstId()), tag.getFirstTag());
            }
        }
        return map;
    }

    /** Shows the step bar on the choosing steps and hides it on the sign-in step. */
    public void updateStepView(boolean animate) {
        boolean signInPage = pages.get(viewPager.getCurrentItem()) instanceof OnboardingLoginFragment;
        setPageVisible(!signInPage);
    }

    public void setPageVisible(boolean visible) {
        bottomView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Skip jumps over the choosing steps to sign-in; from the feed it goes back to the account. */
    public void skipOnboarding() {
        if ("type_for_feed".equals(sourceFrom)) {
            SignInHelper.enterAccount(this);
            return;
        }
        viewPager.setCurrentItem(pages.size() - 1);
        bottomView.step = pages.size() - 1;
        updateStepView(true);
    }

    /** Keeps the chosen forums in the account's forum list. */
    public void toForum() {
        if (selectedForums.isEmpty()) {
            return;
        }
        ForumManager manager = ForumManager.Holder.instance;
        for (MelvodexForum forum : selectedForums) {
            forum.setLastVisitTimestamp(System.currentTimeMillis());
            forum.setListOrder(System.currentTimeMillis());
            manager.saveForum(forum);
        }
        ForumFollowHelper.saveFollowedFids(AppUtils.joinForumIds(selectedForums));
    }

    /** A sign-in on the last step succeeded: keep the chosen forums and open the account home. */
    public void handleSignIn() {
        toForum();
        SignInHelper.finishOnboardingLogin(this, false);
    }

    public void finishOnboarding() {
        handleSignIn();
    }

    private final class PagesAdapter extends FragmentPagerAdapter {
        PagesAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
