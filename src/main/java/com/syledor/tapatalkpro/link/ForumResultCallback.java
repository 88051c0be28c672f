/*
 * Receives the chosen forum, or null when none was available.
 */
package com.syledor.tapatalkpro.link;

import com.melvodex.base.model.MelvodexForum;

public interface ForumResultCallback {
    void onForumResult(MelvodexForum melvodexForum);
}
