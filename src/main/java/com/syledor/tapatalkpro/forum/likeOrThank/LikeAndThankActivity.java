package com.syledor.tapatalkpro.forum.likeOrThank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.melvodex.postlib.model.PostData;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.base2.ForumActivity;
import app.util.ForumRegistry;
import app.forum.profile.LikeThankAdapter;
import app.forum.profile.ProfileItemClickListener;

/**
 * Who liked or thanked a post: one row per user; a tap opens the user's forum profile.
 */
public class LikeAndThankActivity extends ForumActivity {
    public LikeAndThankActivity activity;
    public ArrayList<HashMap> userMap;

    /** likes true lists the post's likers, false its thankers. */
    public static void open(Activity activity, int forumId, PostData post, boolean likes) {
        Intent intent = new Intent(activity, LikeAndThankActivity.class);
        intent.putExtra("melvodex_forum_id", forumId);
        ArrayList<HashMap> users = likes ? post.likesInfo : post.thanksInfo;
        intent.putExtra("users", users == null ? new ArrayList<HashMap>() : users);
        intent.putExtra("likes", likes);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        forumId = getIntent().getIntExtra("melvodex_forum_id", 0);
        if (forumStatus == null) {
            forumStatus = ForumRegistry.SyncHolder.instance.getStatus(forumId);
        }
        setContentView(R.layout.like_and_thank);
        setTitle(getIntent().getBooleanExtra("likes", true) ? R.string.like : R.string.thank);
        userMap = (ArrayList<HashMap>) getIntent().getSerializableExtra("users");
        if (userMap == null) {
            userMap = new ArrayList<>();
        }
        ListView list = findViewById(R.id.like_thank_list);
        list.setAdapter(new LikeThankAdapter(this, forumStatus, userMap));
        list.setOnItemClickListener(new ProfileItemClickListener(this));
    }
}
