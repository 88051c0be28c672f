package com.syledor.tapatalkpro.activity.forum.more;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.base2.BaseActivity;
import app.blog.BlogListFragment;

import com.melvodex.volvocarsclub.R;

/**
 * The "see more" list of a trending card: a BlogListFragment whose arguments are the intent's
 * extras ("type" 2 is trending across forums, 0 with "melvodex_forum_id" one forum's trending).
 */
public class SeeMorePopularActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        Toolbar toolBar = findViewById(R.id.toolbar);
        setupToolbar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
            BlogListFragment fragment = new BlogListFragment();
            fragment.setArguments(getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitAllowingStateLoss();
        }
    }
}
