package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.volvocarsclub.R;

import app.base2.ForumActivity;
import app.util.ForumRegistry;
import app.sytaria.SytariaFragment;

/**
 * A subforum's page. Opened with "melvodex_forum_id" and the subforum as "sytaria", or its id as
 * "sytaria_id" (and "sytaria_name"); shows one SytariaFragment.
 */
public class SytaRiaActivity extends ForumActivity {
    public Sytaria sytaria;

    public static void openSytaria(Activity activity, MelvodexForum forum, String sytariaId) {
        Intent intent = new Intent(activity, SytaRiaActivity.class);
        intent.putExtra("melvodex_forum_id", forum.getId());
        intent.putExtra("sytaria_id", sytariaId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sytaria_activity);
        forumId = getIntent().getIntExtra("melvodex_forum_id", 0);
        if (forumStatus == null) {
            forumStatus = ForumRegistry.SyncHolder.instance.getStatus(forumId);
        }
        setToolbar(findViewById(R.id.toolbar));
        Intent intent = getIntent();
        sytaria = (Sytaria) intent.getSerializableExtra("sytaria");
        if (sytaria == null) {
            sytaria = new Sytaria();
            sytaria.setSytariaId(intent.getStringExtra("sytaria_id"));
            sytaria.setName(intent.getStringExtra("sytaria_name"));
        }
        if (sytaria.getName() != null) {
            setTitle(sytaria.getName());
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sytaria_container, SytariaFragment.newInstance(sytaria)).commit();
        }
    }

    /** The forum status of this page's forum. */
    public Object loadForum(MelvodexForum forum) {
        return ForumRegistry.SyncHolder.instance.getStatusObservable(this, forum);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
