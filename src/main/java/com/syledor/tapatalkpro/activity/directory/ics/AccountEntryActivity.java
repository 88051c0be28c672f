package com.syledor.tapatalkpro.activity.directory.ics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.syledor.tapatalkpro.directory.message.TKSelectMemberActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
import com.syledor.tapatalkpro.directory.profile.view.EntryProfileFragment;
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity;
import com.syledor.tapatalkpro.forum.createforum.CreateGroupActivity;
import com.melvodex.iap.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import account.session.UserPrefs;
import app.api.UserInfoSync;
import app.base2.BaseActivity;
import app.util.DeviceInfo;
import app.click.AccountEntryCallback;
import app.click.FeedTabClickListener;
import app.click.HomeTabClickListener;
import app.click.InboxTabClickListener;
import app.click.NotificationTabClickListener;
import app.favorites.FavoriteForumFragment;
import app.feed.FeedFragment;
import app.inbox.InboxFragment;
import app.notification.NotificationFragment;

/**
 * The account home: a pager with the feed, the followed groups, the inbox, the notifications and
 * the Me page. SignInHelper.enterAccount / finishOnboardingLogin and LinkRouter open it; the
 * extra location_tag (feed, home, inbox, notification, me) picks the first page, fromOnboarding
 * and skip_get_user_info say whether the account info is synced on start.
 */
public class AccountEntryActivity extends BaseActivity {
    /** Touched by the listeners in app/click before they call into the activity. */
    public static int initMarker = 0;

    /**
     * Pages that can lock the pull-to-refresh of the pager while they scroll.
     */
    public interface InboxListener {
        default void disableSwipeRefresh() {
        }

        default void enableSwipeRefresh() {
        }
    }

    public final ArrayList<String> tabKeys = new ArrayList<>(Arrays.asList("tab_feed", "tab_home", "tab_inbox", "tab_notification", "tab_me"));
    public int currentTab = 0;
    public ViewPager viewPager;
    public FeedFragment feedFragment;
    public FavoriteForumFragment favoriteFragment;
    public InboxFragment inboxFragment;
    public NotificationFragment notificationFragment;
    public EntryProfileFragment profileFragment;
    /** The page FeedFragment refreshes after a sign-in from a feed card. */
    public InboxFragment refreshableFragment;
    public TextView feedUnreadBadge;
    public TextView inboxUnreadBadge;
    public View feedUnreadTip;
    public int feedUnreadCount;
    public boolean needRefresh;
    public boolean destroyed;
    public boolean msgTabUpdated;
    public boolean confirmProfilePending = true;
    public boolean guideShowing;
    public boolean canLoadMore = true;
    public Collection loadedCollection;
    public UserPrefs userPrefs;
    public SharedPreferences preferences;

    /** The conversation or PM a "new message" shortcut continues (ConversationClickListener). */
    public BaseActivity mActivity = this;
    public boolean pendingMessage;
    public Object conversation;
    public String conversationId;
    public String forumId;
    public PrivateMessage pm;
    public String topicId;
    public String topicTitle;

    public final List<Fragment> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_entry_activity);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        userPrefs = UserPrefs.getInstance();

        feedFragment = new FeedFragment();
        favoriteFragment = new FavoriteForumFragment();
        inboxFragment = new InboxFragment();
        refreshableFragment = inboxFragment;
        notificationFragment = new NotificationFragment();
        profileFragment = new EntryProfileFragment();
        // handed its screen at once (it keeps one assigned before it is created): the account's answer may refresh it first
        profileFragment.activity = this;
        pages.add(feedFragment);
        pages.add(favoriteFragment);
        pages.add(inboxFragment);
        pages.add(notificationFragment);
        pages.add(profileFragment);

        feedUnreadBadge = findViewById(R.id.account_tab_feed_badge);
        inboxUnreadBadge = findViewById(R.id.account_tab_inbox_badge);
        feedUnreadTip = findViewById(R.id.account_feed_unread_tip);
        viewPager = findViewById(R.id.account_entry_pager);
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                selectTabView(position);
            }
        });
        findViewById(R.id.account_tab_feed).setOnClickListener(new FeedTabClickListener(this));
        findViewById(R.id.account_tab_home).setOnClickListener(new HomeTabClickListener(this));
        findViewById(R.id.account_tab_inbox).setOnClickListener(new InboxTabClickListener(this));
        findViewById(R.id.account_tab_notification).setOnClickListener(new NotificationTabClickListener(this));
        findViewById(R.id.account_tab_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(4);
            }
        });

        openTab(getIntent());
        if (userPrefs.isLoggedIn() && !getIntent().getBooleanExtra("skip_get_user_info", false)) {
            new UserInfoSync(this).sync(new AccountEntryCallback(this, true), true, true, true, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openTab(intent);
    }

    /**
     * Moves the pager to the page the intent's location_tag names, else to the tab last chosen
     * for the account (DeviceInfo.setSelectedTab, e.g. a sign-in's target_tab), else the feed.
     */
    public void openTab(Intent intent) {
        String tag = intent == null ? null : intent.getStringExtra("location_tag");
        int index = tag == null ? -1 : tabKeys.indexOf("tab_" + tag);
        if (index < 0) {
            index = tabKeys.indexOf(DeviceInfo.getPreferences(this).getString("selected_tab", "tab_feed"));
        }
        currentTab = Math.max(index, 0);
        viewPager.setCurrentItem(currentTab, false);
        selectTabView(currentTab);
    }

    public void selectTabView(int position) {
        int[] ids = {R.id.account_tab_feed, R.id.account_tab_home, R.id.account_tab_inbox, R.id.account_tab_notification, R.id.account_tab_me};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setSelected(i == position);
        }
        if (position != 0) {
            showFeedUnreadTip(false, null);
        }
    }

    /** Public: FeedFragment runs it again after a sign-in from a feed card. */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /** Shows or hides the "new posts" tip above the feed; a tap runs the given listener. */
    public void showFeedUnreadTip(boolean show, View.OnClickListener listener) {
        if (feedUnreadTip == null) {
            return;
        }
        feedUnreadTip.setVisibility(show ? View.VISIBLE : View.GONE);
        feedUnreadTip.setOnClickListener(listener);
    }

    public void hideGuide() {
        showFeedUnreadTip(false, null);
    }

    public void updateUnreadCount(int count) {
        if (inboxUnreadBadge == null) {
            return;
        }
        inboxUnreadBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        inboxUnreadBadge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /** Every notification was marked read: the inbox tab's badge goes. */
    public void clearBadge() {
        updateUnreadCount(0);
    }

    /** After a sign-in or sign-out the pages show the new account state. */
    public void onLoginChanged(boolean loggedIn) {
        userPrefs = UserPrefs.getInstance();
        if (profileFragment != null) {
            profileFragment.refreshItems();
        }
    }

    /** The saved app account could not be signed in again: back to the onboarding entry. */
    public void handleLoginFailure() {
        startActivity(new Intent(this, ObEntryActivity.class));
        finish();
    }

    public void onLoginFailed() {
        handleLoginFailure();
    }

    public void composeMessage(boolean fromShortcut) {
        Intent intent = new Intent(this, TKSelectMemberActivity.class);
        intent.putExtra("trackevent_value", fromShortcut ? 1 : 0);
        startActivity(intent);
    }

    public void composePhoto() {
        createPhotoPost();
    }

    public void createPhotoPost() {
        startActivity(new Intent(this, TKSelectForumToComposeTopicActivity.class));
    }

    public void createGroup() {
        startActivity(new Intent(this, CreateGroupActivity.class));
    }

    public void onGroupShortcutSelected() {
        createGroup();
    }

    public void showAllGroups() {
        viewPager.setCurrentItem(1);
    }

    /** The find-friends card: invite contacts by email. */
    public void openFindFriends() {
        startActivity(new Intent(this, EmailContactActivity.class));
    }

    /** Me tab "Groups": the followed groups are the home tab's page. */
    public void openGroups() {
        showAllGroups();
    }

    /** Me tab "Tell a friend": shares the app's name through the system share sheet. */
    public void tellFriends() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(com.melvodex.volvocarsclub.R.string.app_name));
        startActivity(Intent.createChooser(intent, getString(R.string.tell_a_friend)));
    }

    /**
     * Me tab "Sign out": the account id, token, name and e-mail are forgotten (a later account's
     * answer writes no empty name or e-mail over kept ones) and the signed-out marker is set
     * (UserInfoCallback drops an account answer that arrives after it), then the onboarding entry
     * opens as after a failed sign-in.
     */
    public void signOut() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.edit().putBoolean("melvodex_user_sign_out", true).remove("melvodex_auid").remove("token").remove("username").remove("email").apply();
        userPrefs = UserPrefs.getInstance();
        handleLoginFailure();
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
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment != pages.get(position)) {
                pages.set(position, fragment);
                switch (position) {
                    case 0:
                        feedFragment = (FeedFragment) fragment;
                        break;
                    case 1:
                        favoriteFragment = (FavoriteForumFragment) fragment;
                        break;
                    case 2:
                        inboxFragment = (InboxFragment) fragment;
                        refreshableFragment = inboxFragment;
                        break;
                    case 3:
                        notificationFragment = (NotificationFragment) fragment;
                        break;
                    case 4:
                        profileFragment = (EntryProfileFragment) fragment;
                        profileFragment.activity = AccountEntryActivity.this;
                        break;
                    default:
                        break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
