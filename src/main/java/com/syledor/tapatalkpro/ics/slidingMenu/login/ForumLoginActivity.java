package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.melvodex.volvocarsclub.R;

import java.util.Stack;

import app.base2.ForumActivity;
import app.forum.login.ForumJoinFragment;
import app.forum.login.JoinFormFragment;
import app.util.ForumRegistry;
import events.TextCallback;

/**
 * The forum login screen (ForumLoginManager.openLoginPage / openRegister): the login form
 * ({@link ForumJoinFragment}) or, with should_register, the join form ({@link JoinFormFragment}).
 * Forms opened from a form stack up and back goes down the stack.
 */
public class ForumLoginActivity extends ForumActivity implements TextCallback {

    public final Stack<Fragment> fragmentStack = new Stack<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_login_activity);
        setToolbar((Toolbar) findViewById(R.id.forum_login_toolbar));
        Intent intent = getIntent();
        forumId = intent.getIntExtra("melvodex_forum_id", 0);
        forumStatus = ForumRegistry.Holder.INSTANCE.getForumStatus(forumId);
        if (savedInstanceState == null) {
            Fragment fragment;
            if (intent.getBooleanExtra("should_register", false)) {
                fragment = JoinFormFragment.newInstance((PrefetchAccountInfo) intent.getSerializableExtra("account_info"),
                        forumId, intent.getBooleanExtra("forum_login_should_sso_register", false));
            } else {
                fragment = new ForumJoinFragment();
                fragment.setArguments(intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras()));
            }
            fragmentStack.push(fragment);
            showFragment(fragment);
        }
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.forum_login_content, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (fragmentStack.size() > 1) {
            fragmentStack.pop();
            showFragment(fragmentStack.peek());
        } else {
            super.onBackPressed();
        }
    }

    /** A form started a request: progress until onDismiss. */
    @Override
    public void onTextsChosen(String... strings) {
        showProgress(getString(R.string.forum_login_progress));
    }

    @Override
    public void onDismiss() {
        hideProgress();
    }
}
