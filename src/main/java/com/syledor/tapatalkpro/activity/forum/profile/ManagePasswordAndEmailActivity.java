/*
 * Hosts one account-management fragment for a forum, chosen by the OPTION extra: 0 shows the
 * password update, 1 the email update, and any other value a forgotten-password form prefilled
 * with the current user name. launch builds the intent with the forum id and option. The screen
 * closes when the forum is not registered, and after recreation it keeps the fragment already in
 * the frame instead of adding a second one.
 */
package com.syledor.tapatalkpro.activity.forum.profile;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.syledor.tapatalkpro.activity.R;
import com.melvodex.base.forum.ForumStatus;

import app.base2.BaseActivity;
import app.base2.ForumActivity;
import app.profile.ForgetPasswordFragment;
import app.profile.UpdateEmailFragment;
import profile.UpdatePasswordFragment;
import app.base2.BaseFragment;
import app.util.ForumRegistry;
import app.util.KeyboardUtils;

public class ManagePasswordAndEmailActivity extends ForumActivity {
    public int option;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        setupToolbar(findViewById(R.id.toolbar));
        var actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ForumStatus fs = ForumRegistry.Holder.instance.getForumStatus(forumId);
        if (getIntent().hasExtra("OPTION")) {
            // Without the extra, option keeps its default 0, so the password update is shown.
            this.option = getIntent().getIntExtra("OPTION", 0);
        }
        if (fs == null) {
            finish();
            return;
        }
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) != null) {
            return;
        }
        if (this.option == 0) {
            showFragment(new UpdatePasswordFragment());
        } else if (1 == this.option) {
            showFragment(new UpdateEmailFragment());
        } else {
            ForgetPasswordFragment fragment = new ForgetPasswordFragment();
            fragment.username = fs.getCurrentUserName();
            showFragment(fragment);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The keyboard is hidden on every pause, so it does not stay open over whatever comes
        // next.
        KeyboardUtils.hideKeyboard(this);
    }

    public final void showFragment(BaseFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is added, not replaced, so this is only safe when the frame is empty, which
        // onCreate checks before calling it.
        transaction.add(R.id.content_frame, fragment, null);
        transaction.commit();
    }

    public static void launch(BaseActivity baseActivity, int fid, int option) {
        Intent intent = new Intent(baseActivity, ManagePasswordAndEmailActivity.class);
        // melvodex_forum_id is the same extra key that BanUserActivity reads to find its forum.
        intent.putExtra("melvodex_forum_id", fid);
        intent.putExtra("OPTION", option);
        baseActivity.startActivity(intent);
    }
}
