package com.melvodex.base.network.action;

import com.melvodex.base.forum.RebrandingConfig;
import com.melvodex.base.model.MelvodexForum;

/**
 * Receives the forum and rebranding config that ActionCallback reads from a forum-config answer
 * (both null when the answer failed).
 */
public interface ForumConfigReceiver extends ActionContextHolder.ContextCallback {
    void onConfigReceived(MelvodexForum melvodexForum, RebrandingConfig rebrandingConfig);
}
