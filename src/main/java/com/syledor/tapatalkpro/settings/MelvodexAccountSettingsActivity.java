/*
 * Shows the account settings screen as a vertical list of five fixed rows (profile picture,
 * username, birth, password, email) drawn by AccountSettingsAdapter. onCreate builds the list,
 * then creates an AvatarPickerPresenter bound to this activity as its NewTopicView and keeps it as
 * the delegate. Activity results, permission results and destroy are forwarded to that delegate.
 * Results with request code 10001 are handled here instead: on RESULT_OK the activity sets its own
 * result and finishes. The presenter's showProgress and hideProgress calls redraw only the
 * profile-picture row.
 */
package com.syledor.tapatalkpro.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.avatar3.AvatarPickerPresenter;
import app.base2.BaseActivity;
import app.follow2.ThemeUtil;
import app.settings.SettingsItemDecoration;
import com.syledor.tapatalkpro.activity.forum.newtopic.NewTopicResultDelegate;
import com.melvodex.volvocarsclub.R;

import newtopic.NewTopicView;

import java.util.ArrayList;
import java.util.List;

public class MelvodexAccountSettingsActivity extends BaseActivity implements AccountSettingsAdapter.AccountSettingsAdapterCallback, NewTopicView {

    public static final int NO_RESULT = 0;

    public MelvodexAccountSettingsActivity self;
    public AccountSettingsAdapter accountSettingsAdapter;

    public NewTopicResultDelegate delegate;
    public int lastSelectedPosition = NO_RESULT;
    public int lastScrollPosition = NO_RESULT;
    public int lastEventType;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in place when the window and views
        // are created.
        ThemeUtil.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        self = MelvodexAccountSettingsActivity.this;
        setContentView(R.layout.activity_base_recyclerview_and_toolbar);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(com.melvodex.iap.R.string.Settings);
        }
        initView();
        refreshAdapter();
        new ProgressDialog(self).setMessage(self.getString(com.melvodex.iap.R.string.tapatalkid_progressbar));
        // initController runs last, after the adapter is built and filled, because showProgress
        // and hideProgress dereference the adapter and its items.
        AvatarPickerPresenter presenter = new AvatarPickerPresenter(this);
        delegate = presenter;
        presenter.initController();
    }

    private void initView() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SettingsItemDecoration(this));
        accountSettingsAdapter = new AccountSettingsAdapter(self, this);
        mRecyclerView.setAdapter(accountSettingsAdapter);
    }

    private void refreshAdapter() {
        List<String > list = new ArrayList<>();
        list.add("profile_picture");
        list.add("username");
        list.add("birth");
        list.add("password");
        list.add("email");
        // The items list is reused: it is created if null, emptied if it has entries, then
        // refilled, so each call leaves exactly the five keys in this order.
        if (accountSettingsAdapter.items == null) {
            accountSettingsAdapter.items = new ArrayList<>();
        }
        if (accountSettingsAdapter.items.size() > 0) {
            accountSettingsAdapter.items.clear();
        }
        accountSettingsAdapter.items.addAll(list);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            // Only a successful return finishes this screen with result 62057; a cancelled one
            // keeps it open.
            if (resultCode != Activity.RESULT_OK) return;
            setResult(62057);
            finish();
        } else if (delegate != null) {
            delegate.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                              String[] permissions,
                                              int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (delegate != null) {
            delegate.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public final void showProgress() {
        // indexOf would give -1 if the profile_picture key were absent, but refreshAdapter always
        // adds it before the presenter exists.
        accountSettingsAdapter.notifyItemChanged(accountSettingsAdapter.items.indexOf("profile_picture"));
    }

    @Override
    public final void hideProgress() {
        accountSettingsAdapter.notifyItemChanged(accountSettingsAdapter.items.indexOf("profile_picture"));
    }

    @Override
    public final Context getHostContext() {
        // Gives the presenter this activity as its Context.
        return this;
    }
}
