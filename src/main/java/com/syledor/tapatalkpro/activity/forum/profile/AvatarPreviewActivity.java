package com.syledor.tapatalkpro.activity.forum.profile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.syledor.tapatalkpro.activity.R;

import app.base2.BaseActivity;

/**
 * A forum member's avatar, full screen. Started from the profile (AvatarClickListener) with the
 * extras "melvodex_forum_id", "userId" and "avatar_url"; the loading view stays until the image
 * has loaded or failed.
 */
public class AvatarPreviewActivity extends BaseActivity {
    public int forumId;
    public int userId;
    public String avatarUrl;
    /** Whether a share of the saved avatar is logged to the forum's share log. */
    public boolean logShare;
    public View loadingView;
    public PhotoView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.melvodex.volvocarsclub.R.layout.activity_avatar_preview);
        forumId = getIntent().getIntExtra("melvodex_forum_id", 0);
        userId = getIntent().getIntExtra("userId", 0);
        avatarUrl = getIntent().getStringExtra("avatar_url");
        loadingView = findViewById(R.id.loading);
        imageView = findViewById(R.id.imageView);
        // A tap on the picture closes the preview.
        imageView.setOnClickListener(v -> finish());
        Glide.with(this).load(avatarUrl)
                .error(com.melvodex.volvocarsclub.R.drawable.image_broken)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                            Target<Drawable> target, boolean isFirstResource) {
                        loadingView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        loadingView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }
}
