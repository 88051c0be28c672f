/*
 * Handles a received rebranding config for a forum. It merges in cached forum data, caches the
 * config with a timestamp under the forum URL's key and copies branding fields onto the forum. It
 * then starts a background clear task and runs the license check for the launch intent.
 */
package com.melvodex.base.network.action;

import android.content.Intent;

import com.melvodex.base.cache.file.BaseCacheObject;
import com.melvodex.base.cache.file.RebrandingConfigCache;
import com.melvodex.base.forum.RebrandingConfig;
import com.melvodex.base.model.MelvodexForum;

import app.byo.ByoLicenseChecker;
import app.byo.LaunchIntentHolder;
import store.AccountOrderStore;

public final class RebrandingConfigAction implements ForumConfigReceiver {

    public final ForumCacheHelper owner;
    public final ForumCacheHelper.ForumCallback callback;

    public RebrandingConfigAction(ForumCacheHelper owner, LaunchIntentHolder callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onConfigReceived(MelvodexForum melvodexForum, RebrandingConfig rebrandingConfig) {
        // The merge happens only when both forums exist and share an id; copyProperties is called
        // on the incoming forum with the cached one.
        MelvodexForum cachedForum = owner.forumManager.getForum(owner.appConfig);
        if (melvodexForum != null && cachedForum != null && cachedForum.getId().equals(melvodexForum.getId())) {
            melvodexForum.copyProperties(cachedForum);
        }
        String key = AccountOrderStore.getForumCacheKey(owner.forumUrl);
        // The cache is written even when rebrandingConfig is null, and before the forum fields
        // below are changed.
        BaseCacheObject cacheInfo = new RebrandingConfigCache(rebrandingConfig);
        cacheInfo.writeTime = System.currentTimeMillis();
        AccountOrderStore.writeCache(cacheInfo, key);
        if (melvodexForum != null && rebrandingConfig != null) {
            melvodexForum.setExt(rebrandingConfig.getExt());
            melvodexForum.setCms_url(rebrandingConfig.getCmsUrl());
            melvodexForum.setFolder(rebrandingConfig.getFolder());
        }
        try {
            // Thread.start makes the forum fields set above visible to the task; a failure to
            // start is ignored, so the license check still runs.
            new Thread(new ForumCacheHelper.ClearForumTask(owner.appConfig, melvodexForum)).start();
        } catch (Exception e) {}
        ForumCacheHelper.ForumCallback callbackLocal = callback;
        if (callbackLocal != null) {
            // The cast holds because the constructor only accepts a LaunchIntentHolder for this
            // field.
            LaunchIntentHolder launchIntentHolder = (LaunchIntentHolder) callbackLocal;
            Intent intent = launchIntentHolder.intent;
            ByoLicenseChecker.check(launchIntentHolder.activity, intent, rebrandingConfig, melvodexForum);
        }
    }
}
