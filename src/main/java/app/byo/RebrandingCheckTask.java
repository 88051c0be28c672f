/*
 * Decides, off the caller's flow, whether a purchase-license check must run for the current forum.
 * It looks up the forum, then reads the cached rebranding config stored under the config URL
 * derived from the request's forum URL. A missing entry, a read failure or an object of the wrong
 * type all count as no config. A config is kept only if it is a purchase and m_2.G is false for
 * its tab list. With both a forum and a kept config, the task waits one second and then posts
 * ByoLicenseChecker.check to the UI thread, unless a check is already flagged as running.
 */
package app.byo;

import android.app.Activity;
import android.content.Intent;

import androidx.room.m_2;

import com.melvodex.base.cache.file.RebrandingConfigCache;
import com.melvodex.base.forum.RebrandingConfig;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumCacheHelper;

import app.forum.ForumManager;
import store.AccountOrderStore;

public final class RebrandingCheckTask implements Runnable {
    public final Activity activity;
    public final ForumCacheHelper request;
    public final Intent intent;

    public RebrandingCheckTask(Activity activity,
                               ForumCacheHelper request,
                               Intent intent) {
        this.activity = activity;
        this.request = request;
        this.intent = intent;
    }

    @Override
    public final void run() {
        Activity it = this.activity;
        MelvodexForum melvodexForum = ForumManager.ForumManagerHolder.INSTANCE.getForum(it);
        RebrandingConfig rebrandingConfig = null;

        if (melvodexForum != null) {
            String url = AccountOrderStore.toConfigUrl(this.request.forumUrl);
            RebrandingConfig cachedConfig;
            if (AccountOrderStore.exists(url)) {
                try {
                    Object cache = AccountOrderStore.readObject(url);
                    if (cache instanceof RebrandingConfigCache) {
                        cachedConfig = ((RebrandingConfigCache) cache).rebrandingConfig;
                    } else {
                        cachedConfig = null;
                    }
                } catch (Exception e) {
                    cachedConfig = null;
                }
            } else {
                cachedConfig = null;
            }

            // only a purchased config with tabs is used
            if (cachedConfig != null && cachedConfig.isPurchase()
                    && !m_2.G(cachedConfig.getTabList())) {
                rebrandingConfig = cachedConfig;
            }
        }

        // Both values are needed, since the license check takes the forum and the config together.
        if (melvodexForum != null && rebrandingConfig != null) {
            try {
                // Thread.sleep blocks the thread running this task for one second; an interrupt is
                // swallowed and the task carries on.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
            }

            // The flag is read after the pause. If it is set, the task returns without posting, so
            // no second check is queued while ByoLicenseChecker.checking is true.
            if (ByoLicenseChecker.checking) {
                return;
            }

            try {
                // rebrandingConfig is assigned more than once, so the anonymous Runnable needs
                // final copies to capture it and the forum.
                final RebrandingConfig rebrandingConfigFinal = rebrandingConfig;
                final MelvodexForum melvodexFinal = melvodexForum;
                // runOnUiThread moves the check onto the UI thread. Any exception from posting it
                // is dropped.
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ByoLicenseChecker.check(RebrandingCheckTask.this.activity,
                                RebrandingCheckTask.this.intent,
                                   rebrandingConfigFinal,
                                   melvodexFinal);
                    }
                });
            } catch (Exception e) {
            }
        }

    }
}
