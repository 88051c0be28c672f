package com.syledor.tapatalkpro.activity.forum.profile;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melvodex.base.network.action.ForumInfoLoader;
import com.melvodex.base.network.action.ProfileForumCallback;
import com.melvodex.base.util.OpenForumProfileBuilder$ProfileParams;
import com.melvodex.volvocarsclub.R;

import java.util.Stack;

import app.base2.BaseFragment;
import app.base2.ForumActivity;
import app.profile.ProfileFragment;

/**
 * The member profile host. Opened by the VIEW intent "<package>://profile/view_forum_profile" with
 * the extras "melvodex_forum_id" and "forum_profile" (the member's ProfileParams). It shows
 * ProfileFragment first; the edit form and the topic tabs are stacked on top of it by
 * showFragment, and the fragments go back down the stack.
 */
public class ProfilesActivity extends ForumActivity {
    public static final String TAG = "ProfilesActivity";

    public final Stack<BaseFragment> fragmentStack = new Stack<>();
    public OpenForumProfileBuilder$ProfileParams params;

    /** Takes the forum that ForumInfoLoader found for this screen (see ProfileForumCallback). */
    public static final class ForumInfoCallback implements ForumInfoLoader.ActivityCallback {
        public final ProfilesActivity owner;

        public ForumInfoCallback(ProfilesActivity owner) {
            this.owner = owner;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        setupToolbar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        params = getIntent().getParcelableExtra("forum_profile");
        if (params == null) {
            params = new OpenForumProfileBuilder$ProfileParams();
        }
        // Some callers name the forum in the params only.
        if (forumId == 0) {
            forumId = params.forumId != 0 ? params.forumId : params.melvodexForumId;
        }
        if (melvodexForum == null) {
            new ForumInfoLoader(this).loadForums(String.valueOf(forumId), new ProfileForumCallback(new ForumInfoCallback(this)));
        } else {
            init();
        }
    }

    /** Shows the profile of the member the params name. */
    public void init() {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putInt("melvodex_forum_id", forumId);
        args.putString("username", params.username);
        args.putString("userId", params.userId);
        args.putString("avatar_url", params.avatarUrl != null ? params.avatarUrl : params.avatar);
        fragment.setArguments(args);
        fragmentStack.clear();
        showFragment(fragment);
    }

    /**
     * Shows the fragment in the frame. A new fragment goes on the stack and the ones below it are
     * hidden; a fragment already on the stack (going back) drops what was above it.
     */
    public void showFragment(BaseFragment fragment) {
        if (!fragmentStack.contains(fragment)) {
            fragmentStack.push(fragment);
        } else {
            while (fragmentStack.peek() != fragment) {
                fragmentStack.pop();
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment shown : getSupportFragmentManager().getFragments()) {
            if (shown == fragment || shown.getId() != R.id.content_frame) {
                continue;
            }
            if (fragmentStack.contains(shown)) {
                transaction.hide(shown);
            } else {
                transaction.remove(shown);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.content_frame, fragment, String.valueOf(fragment.hashCode()));
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (fragmentStack.size() > 1) {
            fragmentStack.pop();
            showFragment(fragmentStack.peek());
            return;
        }
        super.onBackPressed();
    }
}
