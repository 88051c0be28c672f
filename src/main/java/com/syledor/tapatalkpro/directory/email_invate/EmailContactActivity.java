/*
 * Runs a two-tab friend finder in which each tab is an InviteContactsFragment. Page 0 lists
 * contacts to invite by email, and page 1 lists contacts to follow. Two subjects feed debounced,
 * lifecycle-bound pipelines that update the pages on the main thread. One snackbar is built in
 * init and is shown or hidden by updateInviteSnackbar; its invite-all action checks every row and
 * sends the page's follows or emails. init must run before the other methods, because it creates
 * the fragments, lists, subjects and snackbar they read.
 */
package com.syledor.tapatalkpro.directory.email_invate;

import app.base2.BaseActivity;
import app.forum.action.FollowUserAction;
import app.follow2.ThemeUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import account.session.UserPrefs;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.room.m_2;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;
import com.melvodex.base.model.UserBean;
import com.melvodex.iap.R;

import emailinvite.ContactFilterMapper;
import emailinvite.ContactListMapper;
import emailinvite.FirstTabUpdater;
import emailinvite.InviteContactsFragment;
import emailinvite.InviteSender;
import emailinvite.SearchQueryListener;
import emailinvite.SearchQueryMapper;
import emailinvite.SecondTabUpdater;
import emailinvite.TabPageChangeListener;
import emailinvite.TabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import compat.ColorCompat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class EmailContactActivity extends BaseActivity{
	
	/**
	 * After init this holds exactly two entries: index 0 is the email-invite page and index 1 is
	 * the follow page, matching the tab titles.
	 */
	public InviteContactsFragment[] fragments;
	public static final int DEFAULT_TAB_INDEX = 0;
	public CoordinatorLayout coordinatorLayout;
	public TabLayout tabLayout;
	public ViewPager viewPager;
	public String userName, userEmail;
	public boolean initialized;
	/**
	 * Emails already invited; filterNewContacts drops any contact whose email is in this set.
	 */
	public HashSet invitedEmails;
	public List<UserBean> contacts, matchedContacts;
	public SearchView searchView;
	public InviteSender contactsHelper;
	/**
	 * A non-empty keyword hides the invite-all snackbar whichever tab is showing.
	 */
	public String searchKeyword;
	/**
	 * Maps an email to a display name; init fills it from the stored app email and the device's
	 * Google accounts.
	 */
	public HashMap<String, String> contactNames;
	public Snackbar snackbar;
	public PublishSubject<String> searchSubject;
	public PublishSubject<String> emailSubject;

	/**
	 * Keeps the input order and returns a new list. For example, contacts A, B and C, where only
	 * B's email is in invitedEmails, give [A, C]. Needs invitedEmails from init, and every element
	 * must be a UserBean.
	 */
	public static ArrayList filterNewContacts(EmailContactActivity activity, List list) {
		ArrayList result = new ArrayList();
		for (UserBean userBean : (List<UserBean>) list) {
			if (!activity.invitedEmails.contains(userBean.getEmail())) {
				result.add(userBean);
			}
		}
		return result;
	}

	public final class ContactPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
		public ContactPagerAdapter(FragmentManager fm) {
			super(fm, 0);
		}

		@Override
		public final Fragment getItem(int position) {
			// Pages come straight from the fragments array, so the pager reuses the instances
			// built in init instead of creating new ones.
			return EmailContactActivity.this.fragments[position];
		}

		@Override
		public final int getCount() {
			return EmailContactActivity.this.fragments.length;
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			if (position == 1) {
				return EmailContactActivity.this.getString(R.string.friends_on_tk);
			} else if (position == 0) {
				return EmailContactActivity.this.getString(R.string.friends_to_invite);
			} else {
				// Positions beyond the two tabs fall back to the superclass title.
				return super.getPageTitle(position);
			}
		}
	}

	/**
	 * Shows the snackbar only on page 0 when it has at least one contact; on page 1 this method
	 * only leaves it alone or dismisses it. Nothing happens before the snackbar exists, or for tab
	 * indexes other than 0 and 1.
	 */
	public final void updateInviteSnackbar(int currentTabIndex) {
		if (this.snackbar != null) {
			if (!StringUtils.isEmpty(this.searchKeyword)) {
				dismissSnackbar();
				return;
			}
			if (currentTabIndex == 1) {
				if (this.fragments[1].isAllInvited()) {
					dismissSnackbar();
					return;
				}
				int contactCount;
				// With no adapter yet, the count is taken as 0 and the snackbar is dismissed.
				if (this.fragments[1].adapter == null) {
					contactCount = 0;
				} else {
					contactCount = this.fragments[1].adapter.items.size();
				}
				// a single match keeps the snackbar as it is
				if (contactCount != 1) {
					if (contactCount > 1) {
						dismissSnackbar();
					} else {
						dismissSnackbar();
					}
				}
			} else if (currentTabIndex == 0) {
				int contactCount;
				if (this.fragments[0].isAllInvited()) {
					dismissSnackbar();
					return;
				}
				if (this.fragments[0].adapter == null) {
					contactCount = 0;
				} else {
					contactCount = this.fragments[0].adapter.items.size();
				}
				// For example, 3 rows set the text to people_contacts formatted with "3" and
				// re-attach the invite-all action. show is called only when the snackbar is not
				// already shown or queued, so repeated updates don't queue it twice.
				if (contactCount > 0) {
					this.snackbar.setText(getString(R.string.people_contacts, new Object[]{String.valueOf(contactCount)}));
					this.snackbar.setAction(getString(R.string.invite_all_ask).toUpperCase(), new InviteClickListener());
					boolean isShown = this.snackbar.isShownOrQueued();
					if (!isShown) {
						this.snackbar.show();
					}
					return;
				}
				dismissSnackbar();
			}
		}
	}

	/**
	 * Does nothing when there is no snackbar or when it is neither shown nor queued.
	 */
	public final void dismissSnackbar() {
		if (this.snackbar != null) {
			boolean isShow = this.snackbar.isShownOrQueued();
			if (isShow) {
				this.snackbar.dismiss();
			}
		}
	}

	/**
	 * Acts on the visible page: it marks every row checked and redraws the list, then sends all of
	 * the adapter's items to that page's follow helper or email sender.
	 */
	public final class InviteClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			String selectContacts;
			int currentItem = EmailContactActivity.this.viewPager.getCurrentItem();
			if (currentItem == 1) {
				if (EmailContactActivity.this.fragments[currentItem].adapter != null) {
					EmailContactActivity.this.fragments[currentItem].adapter.allChecked
							= true;
					EmailContactActivity.this.fragments[currentItem].adapter.notifyDataSetChanged();
				}
				InviteContactsFragment selectTab = EmailContactActivity.this.fragments[1];
				FollowUserAction followUserAction = selectTab.helper;
				if (followUserAction != null) {
					ArrayList<UserBean> checkItems = selectTab.adapter.items;
					selectContacts = "";
					// Joins the auids of users not yet followed with commas; for example, items X
					// (following), Y and Z give "Y,Z" as auids. The first flag skips the comma
					// before the first entry, and if m_2.G returns true the empty string is sent.
					if (!m_2.G(checkItems)) {
						StringBuilder stringBuilder = new StringBuilder("");
						int first = 1;
						for (UserBean userBean : checkItems) {
							if (!userBean.isFollowing()) {
								if (first != 0) {
									first = 0;
								} else {
									stringBuilder.append(",");
								}
								stringBuilder.append(userBean.getAuid());
							}
						}
						selectContacts = stringBuilder.toString();
					}
					followUserAction.followUsers(selectContacts, null);
				}
			} else if (currentItem == 0) {
				if (EmailContactActivity.this.fragments[currentItem].adapter != null) {
					EmailContactActivity.this.fragments[currentItem].adapter.allChecked
							= true;
					EmailContactActivity.this.fragments[currentItem].adapter.notifyDataSetChanged();
				}
				InviteContactsFragment selectTab = EmailContactActivity.this.fragments[0];
				InviteSender sender = selectTab.sender;
				if (sender != null) {
					ArrayList<UserBean> checkItems = selectTab.adapter.items;
					selectContacts = "";
					// Same joining as on the follow page, but over emails, so contacts with an
					// empty email are skipped.
					if (!m_2.G(checkItems)) {
						StringBuilder stringBuilder = new StringBuilder("");
						int first = 1;
						for (UserBean userBean : checkItems) {
							if (!StringUtils.isEmpty(userBean.getEmail())) {
								if (first != 0) {
									first = 0;
								} else {
									stringBuilder.append(",");
								}
								stringBuilder.append(userBean.getEmail());
							}
						}
						selectContacts = stringBuilder.toString();
					}
					// The name and email sent are the fragment's own sender fields, not this
					// activity's fields.
					sender.sendInvite(selectContacts, selectTab.senderUsername,
							selectTab.senderEmail);
				}
				// The toast is shown on page 0 even when the fragment has no sender.
				ToastUtils.showShortToast(EmailContactActivity.this,
						EmailContactActivity.this.getString(R.string.sending_email_to_friends));
			}
		}
	}

	/**
	 * Resets the page, gives its adapter the current keyword and marks invited entries among
	 * matches. It then shows either the empty-search view or the results, depending on
	 * m_2.G(matches), and finally re-evaluates the snackbar for the visible page. A null tab does
	 * nothing.
	 */
	public final void updatePageContents(InviteContactsFragment tab, List<UserBean> matches) {
		if (tab != null) {
			try {
				tab.resetState();
				String keyword = this.searchKeyword;
				if (tab.adapter != null) {
					tab.adapter.keyword = keyword;
				}
				tab.markInvited(matches);
				if (m_2.G(matches)) {
					tab.showEmptyView(com.melvodex.volvocarsclub.R.drawable.empty_search,
							tab.getString(R.string.search_directory_result));
				} else {
					tab.showResults();
				}
				updateInviteSnackbar(this.viewPager.getCurrentItem());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When a result comes back, the follow page is rebuilt from matchedContacts before the
		// result reaches the superclass.
		if (this.fragments.length == 2) {
			InviteContactsFragment secondTab = this.fragments[1];
			if (secondTab != null) {
				updatePageContents(secondTab, this.matchedContacts);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		ThemeUtil.applyActivityTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(com.melvodex.volvocarsclub.R.layout.layout_viewpager_activity);
		setupToolbar((Toolbar) findViewById(com.melvodex.volvocarsclub.R.id.toolbar));
		init();
	}

	/**
	 * The order matters. Views are looked up first, then the user identity is resolved, then the
	 * fragments are built with that name and email. The subjects and pipelines come next, then the
	 * pager and tabs that read the fragments, and the snackbar comes last.
	 */
	public final void init() {
		this.coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
		this.viewPager = (ViewPager) findViewById(com.melvodex.volvocarsclub.R.id.viewpager);
		this.tabLayout = (TabLayout) findViewById(com.melvodex.volvocarsclub.R.id.tablayout);
		Toolbar toolbar = (Toolbar) findViewById(com.melvodex.volvocarsclub.R.id.toolbar);
		AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
		lp.setScrollFlags(5);
		toolbar.setLayoutParams(lp);
		this.userName = UserPrefs.getInstance().getUsername();
		this.userEmail = UserPrefs.getInstance().getEmail();
		this.contactNames = new HashMap();
		// The stored app email is mapped to the stored username first, so a Google account with
		// the same address later overwrites that entry with the contact name.
		String tkEmail = UserPrefs.getInstance().getEmail();
		if (!StringUtils.isEmpty(tkEmail)) {
			this.contactNames.put(tkEmail, UserPrefs.getInstance().getUsername());
		}
		// Google accounts are read only when the permission check returns 0; otherwise
		// contactNames holds at most the stored email.
		if (ColorCompat.checkSelfPermission(this, "android.permission.GET_ACCOUNTS") == 0) {
			AccountManager accountManager = AccountManager.get(this);
			java.lang.String gmailKey = "com.google";
			Account[] accounts = accountManager.getAccountsByType(gmailKey);
			if (accounts.length > 0) {
				for (int i = 0; i < accounts.length; i++) {
					String email = accounts[i].name;
					String name = "";
					if (email != null) {
						// Looks up contact rows whose email data equals the account name. When
						// several rows match, the last row's display name wins, and with no match
						// the name stays empty.
						Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, "data1 = ?", new String[]{email}, null);
						if (phones != null) {
							while (phones.moveToNext()) {
								name = phones.getString(phones.getColumnIndex("display_name"));
							}
							phones.close();
						}
					}
					this.contactNames.put(email, name);
					// Only the first account can fill in the user name or email, and only when the
					// stored value is empty.
					if (i == 0 && StringUtils.isEmpty(this.userName)) {
						this.userName = name;
					}
					if (i == 0 && StringUtils.isEmpty(this.userEmail)) {
						this.userEmail = email;
					}
				}
			}
		}
		this.contactsHelper = new InviteSender(this);
		this.fragments = new InviteContactsFragment[2];
		int defaultType = InviteContactsFragment.DEFAULT_TYPE;
		this.fragments[0] = InviteContactsFragment.newInstance(1, this.userName,
				this.userEmail);
		this.fragments[1] = InviteContactsFragment.newInstance(0, this.userName,
				this.userEmail);
		this.contacts = new ArrayList();
		this.matchedContacts = new ArrayList();
		this.invitedEmails = new HashSet();
		this.searchSubject = PublishSubject.create();
		this.emailSubject = PublishSubject.create();
		// Search values are emitted after 500 ms without a newer one, mapped on the io scheduler
		// and delivered on the main thread; bindToLifecycle ties the subscription to the activity.
		this.searchSubject.debounce(500, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).flatMap(new SearchQueryMapper(this)).map(new ContactListMapper(this)).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new FirstTabUpdater(this));
		// The email pipeline uses the same 500 ms debounce, but its filter mapper runs on the
		// thread the debounce emits on; it switches to the main thread only for delivery.
		this.emailSubject.debounce(500, TimeUnit.MILLISECONDS).
				map(new ContactFilterMapper(this)).observeOn(AndroidSchedulers.mainThread()).
				compose(bindToLifecycle()).subscribe(new SecondTabUpdater(this));
		androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(getString(R.string.find_friends));
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowCustomEnabled(true);
		}
		ContactPagerAdapter pagerAdapter = new ContactPagerAdapter(getSupportFragmentManager());
		this.viewPager.setAdapter(pagerAdapter);
		// An offscreen limit equal to the number of fragments keeps both pages alive while the
		// user switches tabs.
		this.viewPager.setOffscreenPageLimit(this.fragments.length);
		this.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
		this.tabLayout.setTabGravity(0);
		this.tabLayout.setTabMode(1);
		// setupWithViewPager takes the tab titles from getPageTitle.
		this.tabLayout.setupWithViewPager(this.viewPager);
		this.tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
		String desc = getString(R.string.people_contacts,  String.valueOf(0));
		// The snackbar starts with a count of 0 and is not shown here; updateInviteSnackbar shows
		// it once page 0 has contacts.
		Snackbar snackbar = Snackbar.make(coordinatorLayout, desc, -2);

		snackbar.setAction(getString(R.string.invite_all_ask).toUpperCase(), new InviteClickListener());
		this.snackbar = snackbar;
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is inflated again on every prepare, so removing group 0 first keeps the search
		// item from being added twice.
		menu.removeGroup(0);
		getMenuInflater().inflate(com.melvodex.volvocarsclub.R.menu.searchview_in_actionbar, menu);
		this.searchView = (SearchView) menu.findItem(com.melvodex.volvocarsclub.R.id.action_search).getActionView();
		// The maximum width lets the expanded search field take the whole toolbar.
		this.searchView.setMaxWidth(Integer.MAX_VALUE);
		if (this.searchView != null) {
			this.searchView.setOnQueryTextListener(new SearchQueryListener(this));
		}
		return super.onPrepareOptionsMenu(menu);
	}
}
