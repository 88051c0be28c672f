/*
 * Runs when a logout request finishes. It hides the activity's progress view, sets the current tab
 * back to 0 and refreshes the activity's content.
 */
package app.sidemenu;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import rx.functions.Action1;

public final class MenuResetAction implements Action1 {
    public final SideMenuFragment fragment;

    public MenuResetAction(SideMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object o) {
        // The result must be a Boolean; any other type throws ClassCastException.
        Boolean isLogout = (Boolean) o;
        fragment.activity.hideProgress();
        SlidingMenuActivity activity = fragment.activity;
        activity.currentTab = 0;
        activity.refreshContent();
    }
}
