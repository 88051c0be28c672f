package com.syledor.tapatalkpro.directory.follow;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.base2.BaseActivity;
import app.follow3.FollowListFragment;

import com.melvodex.volvocarsclub.R;

/**
 * Followers or following of an app account (extras follow_list_type, follow_list_auid,
 * follow_list_item_count): the list fragment reads the extras from this activity's intent.
 */
public class FollowListActivity extends BaseActivity {

    public FollowListFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        listFragment = new FollowListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, listFragment).commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        // The caller reads the new follow count from the result.
        if (listFragment != null) {
            setResult(RESULT_OK, listFragment.buildResultIntent());
        }
        super.finish();
    }
}
