/*
 * Handles taps on side-menu rows. It toggles the drawer, looks up the tapped TabItem in the
 * adapter's list and dispatches on its menu id. Known ids open the account, login, members or
 * settings screens, or run a logout. Other ids are matched by tab name for WEB and SUB-FORUM
 * config tabs. A logout runs LogoutAction on the io scheduler and delivers the result to
 * MenuResetAction on the main thread.
 */
package app.sidemenu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.follow2.AppUtils;

import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity;
import com.syledor.tapatalkpro.forum.home.people.MembersContainerActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.TabItem;
import com.syledor.tapatalkpro.settings.SettingsActivity;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.network.action.ForumRequest;
import com.melvodex.base.network.action.LogoutAction;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class TabClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final SideMenuFragment fragment;

    public TabClickListener(SideMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The drawer is toggled, not only closed: if it is open it closes, and if it is closed it
        // opens. A null drawerLayout skips this step.
        if (fragment.activity.drawerLayout != null) {
            if (fragment.activity.drawerLayout.isDrawerOpen(android.view.Gravity.START)) fragment.activity.drawerLayout.closeDrawer(android.view.Gravity.START);
            else fragment.activity.drawerLayout.openDrawer(android.view.Gravity.START);
        }
        // position indexes the same list the adapter draws, so the tapped row and the item always
        // agree.
        TabItem item = fragment.adapter.tabItems.get(position);
        int menuId = item.getMenuId();
        switch (menuId) {
            case 1026: {
                fragment.activity.openAccount();
                break;
            }
            case 1027:
                fragment.activity.openLogin(true);
                break;
            case 1028: {
                // The forum id goes in the melvodex_forum_id extra, the same key the settings and
                // sub-forum branches use.
                Integer forumId = fragment.forumStatus.getId();
                Intent intent = new Intent(fragment.activity, MembersContainerActivity.class);
                intent.putExtra("melvodex_forum_id", forumId);
                fragment.activity.startActivity(intent);
                break;
            }
            case 1029:
                Intent it = new Intent(fragment.activity, SettingsActivity.class);
                it.putExtra("channel", "settings");
                it.putExtra("melvodex_forum_id", fragment.forumStatus.getId());
                fragment.activity.startActivity(it);
                break;
            case 1032: {
                // log out of the forum
                if (fragment.forumStatus != null && fragment.forumStatus.isLogin()) {
                    if (fragment.activity.drawerLayout != null) {
                        if (fragment.activity.drawerLayout.isDrawerOpen(android.view.Gravity.START))
                            fragment.activity.drawerLayout.closeDrawer(android.view.Gravity.START);
                        else fragment.activity.drawerLayout.openDrawer(android.view.Gravity.START);
                    }
                    // The progress view is shown before the request starts; MenuResetAction hides
                    // it when the logout result arrives.
                    fragment.activity.progressView.setVisibility(View.VISIBLE);
                    ForumRequest request = new ForumRequest(fragment.activity, fragment.forumStatus);
                    // subscribeOn keeps the network logout off the main thread, and observeOn
                    // brings the result back for UI work. bindToLifecycle ties the subscription to
                    // the activity's lifecycle. BUFFER keeps emitted values until the subscriber
                    // takes them.
                    Observable
                            .create(new LogoutAction(request, false), Emitter.BackpressureMode.BUFFER)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(fragment.activity.bindToLifecycle())
                            .subscribe(new MenuResetAction(fragment));
                }
                break;
            }
            case 2002: {
                // the first entry has no action
                break;
            }
            default:
                // Names are compared case-insensitively, matching the TreeSet in SideMenuFragment.
                // A tab with any other name does nothing.
                if (item.getName().equalsIgnoreCase("WEB")) {
                    kotlin.reflect.q_2.I(fragment.activity, item.getValue());
                } else if (item.getName().equalsIgnoreCase("SUB-FORUM")) {
                    // getValue holds the sytaria id for SUB-FORUM tabs and the address for WEB
                    // tabs.
                    Sytaria sytaria = fragment.forumStatus.getForumById(fragment.activity, item.getValue());
                    // The Sytaria found through forumStatus is passed whole as an extra, together
                    // with the forum id.
                    Intent intent = new Intent(fragment.activity, SytaRiaActivity.class);
                    intent.putExtra("melvodex_forum_id", fragment.forumStatus.getId());
                    intent.putExtra("sytaria", sytaria);
                    fragment.getActivity().startActivity(intent);
                    // Called after startActivity, which is when a pending transition override
                    // applies to that launch.
                    AppUtils.overridePendingTransitionIn(fragment.activity);
                }
                break;
        }

    }
}
