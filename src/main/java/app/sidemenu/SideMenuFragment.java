/*
 * Builds the navigation drawer. onCreateView inflates the menu layout and caches its views.
 * onActivityCreated then reads the ForumStatus from the arguments, builds the tab list, themes the
 * header, and shows the avatar, the name and a tip about the account's status. Row taps go to
 * TabClickListener and avatar taps go to ProfileClickListener, both of which read this fragment's
 * public fields. onEvent reloads the avatar when the avatar changes. onCreateView must run before
 * onActivityCreated, which writes into the cached views.
 */
package app.sidemenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base2.BaseFragment;
import app.follow2.ThemeUtil;
import app.forum.action.ImageLoader;
import app.util.BackgroundUtil;
import app.util.DebugLog;
import app.util.RequestParams;
import app.util.StringUtils;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.TabItem;
import com.syledor.tapatalkpro.view.MelvodexTipView;
import com.melvodex.base.config.RebrandingTab;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.forum.RebrandingConfig;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.iap.R;

import java.util.ArrayList;
import java.util.TreeSet;

public class SideMenuFragment extends BaseFragment {
    /**
     * The host activity and the forum state are set in onActivityCreated. The listener classes
     * read them through these public fields.
     */
    public SlidingMenuActivity activity;
    public ForumStatus forumStatus;
    /**
     * TabClickListener indexes this adapter's tabItems by the position of the row that was tapped.
     */
    public TabAdapter adapter;
    public View rootView;
    public ListView menuList;
    public TKAvatarImageView userIcon;
    public TextView userName;
    public TextView forumName;
    public RelativeLayout userBox;
    public MelvodexTipView accountStatusTip;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (SlidingMenuActivity) getActivity();
        Bundle b = this.getArguments();
        // The arguments must carry a ForumStatus under tag_javabean_forumstatus. Missing arguments
        // or a missing value throw NullPointerException on this line or the next.
        forumStatus = (ForumStatus) b.getSerializable("tag_javabean_forumstatus");
        RebrandingConfig rebrandingConfig = forumStatus.getRebrandingConfig();
        ForumStatus status = forumStatus;
        RebrandingTab loginTab = null;
        ArrayList<TabItem> tabItems = null;
        // Without a rebranding config, tabItems stays null and TabAdapter reports zero rows.
        if (rebrandingConfig != null) {
            // rebranding tabs that are listed as ordinary menu entries
            TreeSet<String> menuTabNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            menuTabNames.add("PEOPLE");
            menuTabNames.add("WEB");
            menuTabNames.add("SUB-FORUM");
            ArrayList<TabItem> customTabs = new ArrayList<>();
            ArrayList<RebrandingTab> tabList = rebrandingConfig.getTabList();
            RebrandingTab accountTab;
            RebrandingTab settingsTab;
            if (!androidx.room.m_2.G(tabList)) {
                accountTab = null;
                settingsTab = null;
                // Each tab lands in at most one bucket. PEOPLE, WEB and SUB-FORUM go to customTabs
                // in config order. A later LOGIN, ACCOUNT or SETTINGS tab overwrites an earlier
                // one of the same name. Other names are dropped.
                for (RebrandingTab tab : tabList) {
                    if (menuTabNames.contains(tab.getName())) {
                        customTabs.add(TabItem.getTabItem(activity, tab.getMenuId(), tab));
                        continue;
                    }
                    if ("LOGIN".equalsIgnoreCase(tab.getName())) {
                        loginTab = tab;
                        continue;
                    }
                    if ("ACCOUNT".equalsIgnoreCase(tab.getName())) {
                        accountTab = tab;
                        continue;
                    }
                    if ("SETTINGS".equalsIgnoreCase(tab.getName())) {
                        settingsTab = tab;
                    }
                }
            } else {
                // In this branch no tabs are scanned, so the login, account and settings tabs are
                // all null.
                accountTab = null;
                settingsTab = null;
            }
            boolean isLogin = status != null && status.isLogin();
            // guests get login and account entries, members get people and logout
            tabItems = new ArrayList<>();
            // Id 2002 is always first. TabAdapter draws position 0 as selected, and
            // TabClickListener gives 2002 no action.
            tabItems.add(TabItem.getTabItem(activity, 2002));
            if (!isLogin) {
                // loginTab and accountTab may be null here when the config lists no such tab.
                tabItems.add(TabItem.getTabItem(activity, 1027, loginTab));
                tabItems.add(TabItem.getTabItem(activity, 1026, accountTab));
            }
            tabItems.addAll(customTabs);
            if (isLogin) {
                tabItems.add(TabItem.getTabItem(activity, 1028));
            }
            tabItems.add(TabItem.getTabItem(activity, 1029, settingsTab));
            if (isLogin) {
                tabItems.add(TabItem.getTabItem(activity, 1032));
            }
        }
        // The adapter keeps this same list, so TabClickListener's lookup by position matches the
        // rows on screen.
        adapter = new TabAdapter(activity, tabItems);
        rootView.setBackgroundResource(ThemeUtil.selectByTheme(activity, R.color.all_white, R.color.background_black_2c2e30));
        userBox.setBackgroundColor(ThemeUtil.selectByTheme(activity, BackgroundUtil.getCustomColor(activity), activity.getResources().getColor(com.melvodex.volvocarsclub.R.color.background_black_4f5255)));
        // The avatar loads by forum id, user id and URL, with a default avatar picked by theme.
        // onEvent repeats the same call after an avatar change.
        ImageLoader.loadUserAvatar(forumStatus.getId(), forumStatus.getUserId(), forumStatus.getAvatarUrl(), userIcon,
                ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.default_profile_avatar, com.melvodex.volvocarsclub.R.drawable.default_profile_avatar_dark));

        String displayname = forumStatus.melvodexForum.getDisplayNameOrUsername();
        // Guests, and signed-in users with an empty display name, both see the guest label.
        userName.setText(!forumStatus.isLogin() || StringUtils.isEmpty(displayname) ? activity.getString(R.string.fav_guest_label) : displayname);
        userName.setTextColor(BackgroundUtil.getMenuTextColor(activity));
        forumName.setTextColor(BackgroundUtil.getMenuTextColor(activity));
        forumName.setText(forumStatus.melvodexForum.getName());
        menuList.setAdapter(adapter);
        // The tip is hidden for guests. For signed-in users it appears, with its hotline view
        // hidden, only when the user type is banned, unapproved, inactive or validating, compared
        // case-insensitively. Any other type leaves the tip as the layout set it.
        if (!forumStatus.isLogin()) {
            accountStatusTip.setVisibility(View.GONE);
        } else if ("banned".equalsIgnoreCase(forumStatus.getUserType())) {
            accountStatusTip.setMessageText(activity.getString(R.string.forum_account_status_banned));
            accountStatusTip.hotline.setVisibility(View.GONE);
            accountStatusTip.setVisibility(View.VISIBLE);
            accountStatusTip.setIcon(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.tip_icon, com.melvodex.volvocarsclub.R.drawable.tip_icon_dark));
        } else if ("unapproved".equalsIgnoreCase(forumStatus.getUserType())) {
            accountStatusTip.setMessageText(activity.getString(R.string.pending_moderator));
            accountStatusTip.hotline.setVisibility(View.GONE);
            accountStatusTip.setVisibility(View.VISIBLE);
            accountStatusTip.setIcon(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.tip_icon, com.melvodex.volvocarsclub.R.drawable.tip_icon_dark));
        } else if ("inactive".equalsIgnoreCase(forumStatus.getUserType())) {
            accountStatusTip.setMessageText(activity.getString(R.string.waiting_email));
            accountStatusTip.hotline.setVisibility(View.GONE);
            accountStatusTip.setVisibility(View.VISIBLE);
            accountStatusTip.setIcon(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.tip_icon, com.melvodex.volvocarsclub.R.drawable.tip_icon_dark));
        } else if ("validating".equalsIgnoreCase(forumStatus.getUserType())) {
            accountStatusTip.setMessageText(activity.getString(R.string.forum_account_status_validating));
            accountStatusTip.hotline.setVisibility(View.GONE);
            accountStatusTip.setVisibility(View.VISIBLE);
            accountStatusTip.setIcon(ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.tip_icon, com.melvodex.volvocarsclub.R.drawable.tip_icon_dark));
        }
        // Listeners are attached last, once the activity, forumStatus and adapter fields they read
        // are set.
        menuList.setOnItemClickListener(new TabClickListener(this));
        rootView.setOnClickListener(new NoOpClickListener());
        userIcon.setOnClickListener(new ProfileClickListener(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(com.melvodex.volvocarsclub.R.layout.ics_leftmenu, container, false);
        menuList = rootView.findViewById(com.melvodex.volvocarsclub.R.id.menu_list);
        userIcon = rootView.findViewById(com.melvodex.volvocarsclub.R.id.usericon);
        userName = rootView.findViewById(com.melvodex.volvocarsclub.R.id.username);
        forumName = rootView.findViewById(R.id.forum_name);
        userBox = rootView.findViewById(com.melvodex.volvocarsclub.R.id.sliding_menu_user);
        accountStatusTip = rootView.findViewById(com.melvodex.volvocarsclub.R.id.drawer_account_status);
        return rootView;
    }

    @Override
    public void onEvent(RequestParams params) {
        // Any exception here, such as a missing params map or a null forumStatus, is logged and
        // not thrown to the caller.
        super.onEvent(params);
        try {
            if ("update_forum_avatar".equals(params.getQuery())) {
                String melvodexForumId = (String) params.getParams().get("melvodex_forumid");
                String newAvatar = (String) params.getParams().get("forum_profile_avatar");
                // The new URL is stored on forumStatus first, so the reload below and any later
                // reader get it.
                forumStatus.setAvatarUrl(newAvatar);
                ImageLoader.loadUserAvatar(forumStatus.getId(), forumStatus.getUserId(), forumStatus.getAvatarUrl(), userIcon,
                        ThemeUtil.selectByTheme(activity, com.melvodex.volvocarsclub.R.drawable.default_profile_avatar, com.melvodex.volvocarsclub.R.drawable.default_profile_avatar_dark));
            }
        } catch (Exception e) {
            DebugLog.logError(e);
        }
    }
}
