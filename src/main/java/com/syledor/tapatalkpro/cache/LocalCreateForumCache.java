/*
 * Cache object holding a list of CreateForum entries; the explicit serialVersionUID means
 * deserialization does not depend on a computed class ID.
 */
package com.syledor.tapatalkpro.cache;

import com.syledor.tapatalkpro.forum.createforum.CreateForumHelper;
import com.melvodex.base.cache.file.BaseCacheObject;

import java.util.ArrayList;

public class LocalCreateForumCache extends BaseCacheObject {

    private static final long serialVersionUID = -8391408574984392312L;

    public ArrayList<CreateForumHelper.CreateForum> forumList;

}
