package com.syledor.tapatalkpro.directory.follow;

/**
 * Followers or following of a forum member (extras follow_list_type, melvodex_forum_id,
 * follow_list_uid, follow_list_item_count).
 */
public class ForumFollowListActivity extends FollowListActivity {
}
