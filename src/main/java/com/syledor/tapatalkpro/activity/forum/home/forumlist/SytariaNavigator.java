package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;

import app.util.StringUtils;

/**
 * Opens a subforum: a link subforum opens its address, any other its page (SytaRiaActivity).
 */
public final class SytariaNavigator {
    public final Activity activity;
    public final ForumStatus forumStatus;

    public SytariaNavigator(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    public void openSytaria(Sytaria sytaria) {
        if (sytaria == null || activity == null) {
            return;
        }
        if (StringUtils.isNotEmpty(sytaria.getUrl())) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sytaria.getUrl())));
            return;
        }
        Intent intent = new Intent(activity, SytaRiaActivity.class);
        intent.putExtra("melvodex_forum_id", forumStatus.getId());
        intent.putExtra("sytaria", sytaria);
        activity.startActivity(intent);
    }
}
