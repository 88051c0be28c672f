package com.syledor.tapatalkpro.directory.follow;

/**
 * Which list the follow-list screen shows. FollowListFragment branches on the ordinal, so the
 * order is fixed: account followers, account following, forum followers, forum following, blog
 * likers.
 */
public enum FollowListType {
    AUID_PROFILE_FOLLOWERS,
    AUID_PROFILE_FOLLOWING,
    FORUM_PROFILE_FOLLOWERS,
    FORUM_PROFILE_FOLLOWING,
    BLOG_LIKER_LIST
}
