package com.syledor.tapatalkpro.forum.pm;

import android.os.Bundle;

import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.bean.PrivateMessage;

import app.base2.ForumActivity;
import app.pm2.PrivateMessageFragment;

/**
 * Shows one private message of the forum named by melvodex_forum_id. The message comes as the
 * extra "PrivateMessage" (or "pm"), at least with its id; the fragment loads the rest.
 */
public class PMContentActivity extends ForumActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm_content_activity);
        PrivateMessage pm = (PrivateMessage) getIntent().getSerializableExtra("PrivateMessage");
        if (pm == null) pm = (PrivateMessage) getIntent().getSerializableExtra("pm");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.pm_content_frame, PrivateMessageFragment.newInstance(pm))
                    .commitNow();
        }
    }
}
