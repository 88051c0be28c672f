/*
 * Dispatches clicks from the interest grid. A no-data click reloads the interests. A search click
 * opens the forum search screen, and a skip click ends onboarding; both log their click type.
 * Every other click just redraws the adapter item at the position passed in event_type.
 */
package app.onboarding2;

import android.content.Intent;

import com.syledor.tapatalkpro.directory.onboarding.ObForumSearchActivity;
import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName;
import com.melvodex.base.analytics.MelvodexTracker;

import java.io.Serializable;

public final class InterestClickHandler implements OnboardingListener {
    public final InterestFragment fragment;

    public InterestClickHandler(InterestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOnboardingEvent(OnboardingClickName listener, Serializable obj, int event_type) {
        InterestFragment fragment = this.fragment;
        if (OnboardingClickName.Interest_NetWork_No_data_Click == listener) {
            fragment.loadInterests();
            return;
        }
        if (OnboardingClickName.Interest_Search_Click == listener) {
            Intent intent = new Intent();
            intent.setClass(fragment.activity, ObForumSearchActivity.class);
            // The host's key_data_from launch extra is passed on unchanged. getStringExtra gives
            // null when the extra is absent.
            intent.putExtra("key_data_from", fragment.getActivity().getIntent().getStringExtra("key_data_from"));
            fragment.startActivity(intent);
            MelvodexTracker.getInstance().logEventValue("ob_1st_category_click", "Type", "Search");
            return;
        }
        if (OnboardingClickName.Skip_Click == listener) {
            fragment.activity.skipOnboarding();
            MelvodexTracker.getInstance().logEventValue("ob_1st_category_click", "Type", "Skip");
            return;
        }
        // Here event_type carries an adapter position, not a type. notifyItemChanged rebinds only
        // that row.
        fragment.adapter.notifyItemChanged(event_type);
    }
}
