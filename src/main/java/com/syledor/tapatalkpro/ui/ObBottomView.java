/*
 * Bottom bar for a stepped onboarding pager. Its back and next buttons move a step counter and
 * drive the ObInterestActivity reached through the listener. The listener must be an
 * ObStepNavigator, set with setListener before any click, because both moves cast it. Step 1 is
 * the sub-category page, which is passed over in both directions when the activity reports no
 * sub-category step.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.volvocarsclub.R;

import app.onboarding2.ObStepNavigator;

import app.util.ThemeDrawables;

public class ObBottomView extends RelativeLayout {

    public TextView backButton;
    public TextView nextButton;
    public BottomListener listener;
    public View rootView;

    /**
     * Current page index. goBack lowers it before its checks, while goNext stores the new value
     * only once that page exists.
     */
    public int step = 0;

    public ObBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObBottomView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rootView = LayoutInflater.from(context).inflate(R.layout.guidance_bottom_page, this);
        backButton = rootView.findViewById(R.id.tv_bottom_back);
        nextButton = rootView.findViewById(R.id.tv_bottom_next);
        ThemeDrawables.setSelectableBackground(context, backButton);
        ThemeDrawables.setSelectableBackground(context, nextButton);
        backButton.setOnClickListener(v -> goBack());
        nextButton.setOnClickListener(v -> goNext());
    }

    public void setListener(BottomListener listener) {
        this.listener = listener;
    }

    public final void goBack() {
        // The step is lowered before the bounds check, so backing out from step 0 leaves it at -1
        // as the activity finishes.
        int newStep = step - 1;
        step = newStep;
        ObStepNavigator navigator = (ObStepNavigator) listener;
        if (newStep == -1) {
            MelvodexTracker.getInstance().logEventValue("ob_1st_category_click", "Type", "Back");
        }
        ObInterestActivity activity = navigator.activity;
        if (newStep == 0 && activity.hasSubCategoryStep()) {
            MelvodexTracker.getInstance().logEventValue("ob_2nd_category_click", "Type", "Back");
        }
        // Logs leaving the forum page: step 1 when a sub-category page exists, otherwise step 0.
        if (newStep == 1 && activity.hasSubCategoryStep() || newStep == 0 && !activity.hasSubCategoryStep()) {
            MelvodexTracker.getInstance().logEventValue("ob_forum_click", "Type", "Back");
        }
        if (newStep < 0) {
            activity.finish();
        } else if (newStep == 1 && !activity.hasSubCategoryStep()) {
            // skip the missing sub category page
            activity.viewPager.setCurrentItem(newStep - 1);
            // Example without a sub-category page: from step 2, newStep is 1, the pager goes to
            // page 0, and the activity's bottomView step is lowered once more, to 0 when that view
            // is this one.
            activity.bottomView.step--;
        } else {
            activity.viewPager.setCurrentItem(newStep);
        }
        // Runs on every branch, including right after finish.
        activity.updateStepView(true);
    }

    /**
     * Goes on one step, passing over the sub-category page when no chosen interest has one. After
     * the last choosing step a sign-in page follows, or, opened from the feed, the account home.
     */
    public final void goNext() {
        ObInterestActivity activity = ((ObStepNavigator) listener).activity;
        int newStep = step + 1;
        if (newStep == 1 && !activity.hasSubCategoryStep()) {
            // Example: step 0 with no sub-category page gives newStep 2, the page after it.
            newStep++;
        }
        // Past the last page, it hands off to the forum and account flow and returns without
        // changing step.
        if (newStep >= activity.pages.size()) {
            activity.toForum();
            app.signin.SignInHelper.enterAccount(activity);
            return;
        }
        step = newStep;
        activity.viewPager.setCurrentItem(newStep);
        activity.updateStepView(true);
    }

    /**
     * Empty marker type; goBack and goNext cast the held instance to ObStepNavigator.
     */
    public interface BottomListener {
    }
}
