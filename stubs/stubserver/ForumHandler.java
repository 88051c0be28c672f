// Stand-in for the real servers: inside a forum: topic lists, threads, posting, polls,
// moderation, likes and thanks, search.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Engine methods: get_topic, get_latest_topic, get_unread_topic, get_participated_topic,
 * get_subscribed_topic, get_user_topic, get_user_reply_post, get_thread, get_thread_by_unread,
 * get_thread_by_post, get_announcement, get_raw_post, get_quote_post, save_raw_post, reply_post,
 * new_topic (with an optional poll struct as sixth argument), vote, subscribe_topic, unsubscribe_topic, mark_topic_read, mark_all_as_read,
 * like_post, unlike_post, thank_post, get_emotion_user_list, report_post, login_mod, m_stick_topic,
 * m_close_topic, m_delete_topic, m_undelete_topic, m_approve_topic, m_move_topic, m_rename_topic,
 * m_merge_topic, m_delete_post, m_undelete_post, m_approve_post, m_move_post, m_ban_user,
 * m_unban_user, search, search_topic, search_post, search_user, get_url_by_id. App server:
 * /api/post/reacts, /api/post/reacters, /api/forum/feed (the forum home's topics), /api/forum_images
 * (the images of the posts), /api/home_feed (the forum home's notifications, gallery and trending cards).
 * Data: "topics", "posts", "polls" and "prefixes" lists of the seed; relations
 * subscribed_topics, read_topics, post_likes and post_thanks (post id -> user ids), poll_votes
 * (topic id + ":" + user id -> option ids), mod_sessions (the sessions logged in as moderator: a
 * "mod" member's moderation asks for login_mod first, is_login_mod false); a post's awards are the
 * "vip_awards" of AdsHandler.
 */
public final class ForumHandler extends Routes {

    private static final int PER_PAGE = 10;

    public ForumHandler() {
        rpc("get_topic", this::getTopic);
        rpc("get_latest_topic", req -> topicList(req, all(req), 0));
        rpc("get_new_topic", req -> topicList(req, all(req), 0));
        rpc("get_unread_topic", req -> topicList(req, unread(req), 0));
        rpc("get_participated_topic", req -> topicList(req, participated(req, Store.s(req.user(), "id")), 0));
        rpc("get_subscribed_topic", req -> topicList(req, subscribed(req), 0));
        rpc("get_user_topic", this::userTopics);
        rpc("get_user_reply_post", this::userReplies);
        rpc("get_thread", req -> thread(req, null));
        rpc("get_thread_by_unread", req -> thread(req, "unread"));
        rpc("get_thread_by_post", req -> thread(req, "post"));
        rpc("get_announcement", this::announcement);
        rpc("get_raw_post", req -> rawPost(req, false));
        rpc("get_quote_post", req -> rawPost(req, true));
        rpc("save_raw_post", this::saveRawPost);
        rpc("reply_post", this::replyPost);
        rpc("new_topic", this::newTopic);
        rpc("vote", this::vote);
        rpc("subscribe_topic", req -> subscribeTopic(req, true));
        rpc("unsubscribe_topic", req -> subscribeTopic(req, false));
        rpc("mark_topic_read", this::markTopicRead);
        rpc("mark_all_as_read", this::markAllRead);
        rpc("like_post", req -> mark(req, "post_likes", true));
        rpc("unlike_post", req -> mark(req, "post_likes", false));
        rpc("thank_post", req -> mark(req, "post_thanks", true));
        rpc("get_emotion_user_list", this::emotionUsers);
        rpc("report_post", this::reportPost);
        rpc("get_url_by_id", this::urlById);
        rpc("login_mod", this::loginMod);
        rpc("m_stick_topic", req -> topicFlag(req, "sticky", req.integer(1, "mode", 1) == 1));
        rpc("m_close_topic", req -> topicFlag(req, "closed", req.integer(1, "mode", 1) == 2));
        rpc("m_approve_topic", req -> topicFlag(req, "unapproved", req.integer(1, "mode", 1) != 1));
        rpc("m_delete_topic", req -> topicFlag(req, "deleted", true));
        rpc("m_undelete_topic", req -> topicFlag(req, "deleted", false));
        rpc("m_move_topic", this::moveTopic);
        rpc("m_rename_topic", this::renameTopic);
        rpc("m_merge_topic", this::mergeTopic);
        rpc("m_delete_post", req -> postFlag(req, "deleted", true));
        rpc("m_undelete_post", req -> postFlag(req, "deleted", false));
        rpc("m_approve_post", req -> postFlag(req, "unapproved", req.integer(1, "mode", 1) != 1));
        rpc("m_move_post", this::movePost);
        rpc("m_ban_user", req -> ban(req, true));
        rpc("m_unban_user", req -> ban(req, false));
        rpc("search", this::search);
        rpc("search_topic", req -> searchTopics(req, req.str(0, "keywords"), false, ""));
        rpc("search_post", req -> searchPosts(req, req.str(0, "keywords"), ""));
        rpc("search_user", this::searchUser);
        api("/api/post/reacts", this::reacts);
        api("/api/post/reacters", this::reacters);
        api("/api/forum/feed", this::forumFeed);
        api("/api/forum_images", this::forumImages);
        api("/api/home_feed", this::homeFeed);
    }

    // ---- the forum home's feed and gallery (app server) ----

    /** per_page topics, newest first, older than the cursor (timestamp, 0 for the first page). */
    private void forumFeed(Request req, Response res) {
        long before = parse(req.param("timestamp"), 0);
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Map<String, Object> t : all(req)) if (before <= 0 || lastTime(t) < before) topics.add(t);
        topics.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
        int perPage = Math.max(1, parse(req.param("per_page"), 10));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : topics.subList(0, Math.min(perPage, topics.size()))) out.add(feedEntry(t, "topic"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("topics", out);
        data.put("last_page", perPage >= topics.size());
        res.json(data);
    }

    /** The images of the forum's posts (image attachments and [img] tags), newest first, 10 a page. */
    private void forumImages(Request req, Response res) {
        List<Object> images = images(req);
        int from = Math.min(images.size(), (Math.max(1, parse(req.param("page"), 1)) - 1) * 10);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("images", images.subList(from, Math.min(images.size(), from + 10)));
        res.ok(data);
    }

    /** A topic as an entry of a feed of this type. */
    private Map<String, Object> feedEntry(Map<String, Object> t, String type) {
        Map<String, Object> author = store.find("members", Store.s(t, "author_id"));
        List<Map<String, Object>> posts = store.filter("posts", "topic_id", Store.s(t, "id"));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("feed_type", type);
        o.put("fid", Store.s(store.forum(), "id"));
        o.put("sub_forum_id", Store.s(t, "forum_id"));
        o.put("topic_id", Store.s(t, "id"));
        o.put("title", Store.s(t, "title"));
        o.put("uid", Store.s(author, "id"));
        o.put("username", Store.s(author, "username"));
        o.put("avatar", Store.s(author, "avatar"));
        o.put("short_content", posts.isEmpty() ? "" : Store.s(posts.get(0), "content"));
        o.put("timestamp", lastTime(t));
        o.put("reply_number", Math.max(0, posts.size() - 1));
        o.put("view_number", Store.n(t, "views"));
        return o;
    }

    /** The images of the forum's posts the caller may see, newest first. */
    private List<Object> images(Request req) {
        List<Map<String, Object>> posts = new ArrayList<>(store.list("posts"));
        posts.sort((a, b) -> Long.compare(Store.n(b, "time"), Store.n(a, "time")));
        List<Object> images = new ArrayList<>();
        for (Map<String, Object> p : posts) {
            Map<String, Object> t = store.find("topics", Store.s(p, "topic_id"));
            if (Store.b(p, "deleted") || visible(req, List.of(t)).isEmpty()) continue;
            List<String> urls = new ArrayList<>();
            if (p.get("attachments") instanceof List) {
                for (Object a : (List<?>) p.get("attachments")) {
                    if (a instanceof Map && "image".equals(str(((Map<?, ?>) a).get("content_type")))) urls.add(str(((Map<?, ?>) a).get("url")));
                }
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?is)\\[img[^\\]]*\\](.*?)\\[/img\\]").matcher(Store.s(p, "content"));
            while (m.find()) urls.add(m.group(1).trim());
            for (String url : urls) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("image_url", url);
                o.put("post_id", Store.s(p, "id"));
                o.put("topic_id", Store.s(t, "id"));
                o.put("topic_title", Store.s(t, "title"));
                o.put("timestamp", String.valueOf(Store.n(p, "time")));
                images.add(o);
            }
        }
        return images;
    }

    /**
     * The forum's home feed (/api/home_feed, fid): the account's notifications, the posts' images
     * and the forum's topics as trending entries, newest first; no blogs.
     */
    private void homeFeed(Request req, Response res) {
        List<Object> notifications = new ArrayList<>();
        for (Map<String, Object> n : store.filter("notifications", "user_id", Store.s(store.account(), "forum_user_id"))) {
            Map<String, Object> topic = store.find("topics", Store.s(n, "topic_id"));
            if (topic == null) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("feed_id", Store.s(n, "id"));
            o.put("id", Store.s(topic, "id"));
            o.put("post_id", Store.s(n, "post_id"));
            o.put("type", Store.s(n, "type"));
            o.put("title", Store.s(topic, "title"));
            o.put("fid", Store.s(store.forum(), "id"));
            Map<String, Object> actor = store.find("members", Store.s(n, "from"));
            o.put("username", Store.s(actor, "username"));
            if (actor != null) o.put("users", List.of(Map.of("uid", Store.s(actor, "id"), "username", Store.s(actor, "username"), "avatar", Store.s(actor, "avatar"))));
            o.put("time", String.valueOf(Store.n(n, "time")));
            o.put("unread", Store.b(n, "unread"));
            notifications.add(o);
        }
        List<Map<String, Object>> topics = new ArrayList<>(all(req));
        topics.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
        List<Object> trending = new ArrayList<>();
        for (Map<String, Object> t : topics) trending.add(feedEntry(t, "trending"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("notification", notifications);
        data.put("gallery", images(req));
        data.put("trending", Map.of("topics", trending));
        res.json(data);
    }

    // ---- reactions to a post (app server) ----

    /** Counts by type: {like:{like_count}, dislike:{dislike_count}, thank:{thank_count}, award_type:{}}. */
    private void reacts(Request req, Response res) {
        String pid = req.param("pid");
        Map<String, Object> counts = new LinkedHashMap<>();
        for (String type : new String[] {"like", "dislike", "thank"}) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(type + "_count", store.relation("post_" + type + "s", pid).size());
            counts.put(type, m);
        }
        Map<String, Object> awards = new LinkedHashMap<>();
        for (Map<String, Object> a : store.filter("vip_awards", "pid", pid)) {
            awards.merge(Store.s(a, "title"), 1, (x, y) -> (int) x + (int) y);
        }
        counts.put("award_type", awards);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("reacters_map", counts);
        res.ok(data);
    }

    /** One page (page, per_page) of the people who gave the post a reaction type. */
    private void reacters(Request req, Response res) {
        List<String> ids = "award".equals(req.param("type")) ? awardGivers(req.param("pid"))
                : new ArrayList<>(store.relation("post_" + req.param("type") + "s", req.param("pid")));
        int perPage = Math.max(1, parse(req.param("per_page"), 20));
        int from = Math.min(ids.size(), (Math.max(1, parse(req.param("page"), 1)) - 1) * perPage);
        List<Object> list = new ArrayList<>();
        for (String id : ids.subList(from, Math.min(ids.size(), from + perPage))) {
            Map<String, Object> m = store.find("members", id);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("user_id", id);
            o.put("username", Store.s(m, "username"));
            o.put("avatar", Store.s(m, "avatar"));
            list.add(o);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        res.ok(data);
    }

    /** The members who gave the post an award (list "vip_awards": the giver's app account). */
    private List<String> awardGivers(String pid) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> a : store.filter("vip_awards", "pid", pid)) {
            Map<String, Object> m = store.findBy("members", "au_id", Store.s(a, "au_id"));
            if (m != null) ids.add(Store.s(m, "id"));
        }
        return ids;
    }

    // ---- topic lists ----

    private Object getTopic(Request req) {
        Map<String, Object> user = req.user();
        String forumId = req.str(0, "forum_id");
        Map<String, Object> sub = store.find("subforums", forumId);
        // no subforum: the forum's topics of the mode in every subforum (the forum home's cards)
        if (!forumId.isEmpty() && (sub == null || !CoreHandler.canSee(sub, user))) {
            return result(false, "You do not have permission to access this forum.");
        }
        String mode = req.str(3, "mode");
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Map<String, Object> t : forumId.isEmpty() ? all(req) : visible(req, store.filter("topics", "forum_id", forumId))) {
            boolean sticky = Store.b(t, "sticky");
            boolean ann = Store.b(t, "announcement");
            if ("TOP".equals(mode) ? sticky : "ANN".equals(mode) ? ann : !sticky && !ann) topics.add(t);
        }
        Map<String, Object> r = topicList(req, topics, 1);
        if (forumId.isEmpty()) return r;
        r.put("forum_id", forumId);
        r.put("forum_name", text(Store.s(sub, "name")));
        boolean canPost = user != null && !Store.b(sub, "sub_only");
        r.put("can_post", canPost);
        r.put("can_upload", canPost);
        r.put("can_subscribe", user != null);
        r.put("is_subscribed", user != null && store.relation("subscribed_forums", Store.s(user, "id")).contains(forumId));
        r.put("require_prefix", Store.b(sub, "require_prefix"));
        List<Object> prefixes = new ArrayList<>();
        for (Map<String, Object> p : store.list("prefixes")) {
            String f = Store.s(p, "forum_id");
            if (!f.isEmpty() && !f.equals(forumId)) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("prefix_id", Store.s(p, "id"));
            o.put("prefix_display_name", text(Store.s(p, "name")));
            o.put("prefix_name", text(Store.s(p, "name")));
            prefixes.add(o);
        }
        r.put("prefixes", prefixes);
        int unreadSticky = 0;
        for (Map<String, Object> t : store.filter("topics", "forum_id", forumId)) {
            if (Store.b(t, "sticky") && isUnread(user, t)) unreadSticky++;
        }
        r.put("unread_sticky_count", unreadSticky);
        r.put("unread_announce_count", 0);
        return r;
    }

    /** One page of topics, newest activity first; start/end are the first two positional args (or "page"/"perPage"). */
    private Map<String, Object> topicList(Request req, List<Map<String, Object>> topics, int argOffset) {
        topics = new ArrayList<>(topics);
        topics.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
        int[] range = range(req, argOffset, 20);
        List<Object> out = new ArrayList<>();
        Map<String, Object> user = req.user();
        int unread = 0;
        for (Map<String, Object> t : topics) if (isUnread(user, t)) unread++;
        for (int i = range[0]; i <= range[1] && i < topics.size(); i++) out.add(topic(topics.get(i), user, req));
        Map<String, Object> r = result(true, "");
        r.put("total_topic_num", topics.size());
        r.put("total_unread_num", unread);
        r.put("topics", out);
        return r;
    }

    /** [start, end] (inclusive) from positional start/end or from JSON page/perPage. */
    private static int[] range(Request req, int offset, int defPerPage) {
        if (req.jsonRpc && (req.json.containsKey("page") || req.json.containsKey("perPage"))) {
            int page = Math.max(1, req.integer(0, "page", 1));
            int per = req.integer(0, "perPage", defPerPage);
            return new int[]{(page - 1) * per, page * per - 1};
        }
        int start = req.integer(offset, "start_num", 0);
        int end = req.integer(offset + 1, "last_num", start + defPerPage - 1);
        return new int[]{Math.max(0, start), Math.max(start, end)};
    }

    private List<Map<String, Object>> all(Request req) {
        return visible(req, store.list("topics"));
    }

    private List<Map<String, Object>> unread(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : all(req)) if (isUnread(req.user(), t)) out.add(t);
        return out;
    }

    private List<Map<String, Object>> subscribed(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> user = req.user();
        if (user == null) return out;
        Set<String> subs = store.relation("subscribed_topics", Store.s(user, "id"));
        for (Map<String, Object> t : all(req)) if (subs.contains(Store.s(t, "id"))) out.add(t);
        return out;
    }

    private List<Map<String, Object>> participated(Request req, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : all(req)) {
            for (Map<String, Object> p : store.filter("posts", "topic_id", Store.s(t, "id"))) {
                if (userId.equals(Store.s(p, "author_id"))) {
                    out.add(t);
                    break;
                }
            }
        }
        return out;
    }

    private Object userTopics(Request req) {
        Map<String, Object> m = member(req.str(0, "user_name"), req.str(1, "user_id"));
        if (m == null) return result(false, "This user does not exist.");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : all(req)) if (Store.s(m, "id").equals(Store.s(t, "author_id"))) out.add(t);
        return topicList(req, out, 2).get("topics");
    }

    private Object userReplies(Request req) {
        Map<String, Object> m = member(req.str(0, "user_name"), req.str(1, "user_id"));
        if (m == null) return result(false, "This user does not exist.");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : posts(req, null)) {
            if (Store.s(m, "id").equals(Store.s(p, "author_id"))) out.add(postItem(p, req));
        }
        return out;
    }

    private Map<String, Object> member(String name, String id) {
        if (!id.isEmpty()) return store.find("members", id);
        return store.findBy("members", "username", name);
    }

    /** Topics the caller may see: in visible subforums; deleted or unapproved ones only for staff. */
    private List<Map<String, Object>> visible(Request req, List<Map<String, Object>> topics) {
        Map<String, Object> user = req.user();
        boolean staff = CoreHandler.isStaff(user);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : topics) {
            Map<String, Object> sub = store.find("subforums", Store.s(t, "forum_id"));
            if (sub != null && !CoreHandler.canSee(sub, user)) continue;
            if (!staff && (Store.b(t, "deleted") || Store.b(t, "unapproved"))) continue;
            out.add(t);
        }
        return out;
    }

    private List<Map<String, Object>> posts(Request req, String topicId) {
        boolean staff = CoreHandler.isStaff(req.user());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : topicId == null ? store.list("posts") : store.filter("posts", "topic_id", topicId)) {
            if (!staff && (Store.b(p, "deleted") || Store.b(p, "unapproved"))) continue;
            out.add(p);
        }
        out.sort((a, b) -> Long.compare(Store.n(a, "time"), Store.n(b, "time")));
        return out;
    }

    private long lastTime(Map<String, Object> t) {
        long last = Store.n(t, "time");
        for (Map<String, Object> p : store.filter("posts", "topic_id", Store.s(t, "id"))) last = Math.max(last, Store.n(p, "time"));
        return last;
    }

    private boolean isUnread(Map<String, Object> user, Map<String, Object> t) {
        return user != null && !store.relation("read_topics", Store.s(user, "id")).contains(Store.s(t, "id"));
    }

    /** A topic as lists show it. */
    private Map<String, Object> topic(Map<String, Object> t, Map<String, Object> user, Request req) {
        String id = Store.s(t, "id");
        Map<String, Object> author = store.find("members", Store.s(t, "author_id"));
        Map<String, Object> sub = store.find("subforums", Store.s(t, "forum_id"));
        List<Map<String, Object>> posts = store.filter("posts", "topic_id", id);
        Map<String, Object> last = posts.isEmpty() ? null : Collections.max(posts, (a, b) -> Long.compare(Store.n(a, "time"), Store.n(b, "time")));
        Map<String, Object> lastAuthor = last == null ? author : store.find("members", Store.s(last, "author_id"));
        Map<String, Object> first = posts.isEmpty() ? null : Collections.min(posts, (a, b) -> Long.compare(Store.n(a, "time"), Store.n(b, "time")));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("forum_id", Store.s(t, "forum_id"));
        o.put("forum_name", text(Store.s(sub, "name")));
        o.put("topic_id", id);
        o.put("topic_title", text(Store.s(t, "title")));
        o.put("prefix", text(Store.s(t, "prefix")));
        o.put("topic_author_id", Store.s(t, "author_id"));
        o.put("topic_author_name", text(Store.s(author, "username")));
        o.put("post_author_id", Store.s(lastAuthor, "id"));
        o.put("post_author_name", text(Store.s(lastAuthor, "username")));
        o.put("last_reply_author_name", text(Store.s(lastAuthor, "username")));
        o.put("icon_url", Store.s(author, "avatar"));
        o.put("last_reply_time", time(req, lastTime(t)));
        o.put("timestamp", String.valueOf(lastTime(t)));
        o.put("reply_number", Math.max(0, posts.size() - 1));
        o.put("view_number", (int) Store.n(t, "views"));
        o.put("new_post", isUnread(user, t));
        o.put("short_content", text(first == null ? "" : Store.s(first, "content")));
        o.put("is_subscribed", user != null && store.relation("subscribed_topics", Store.s(user, "id")).contains(id));
        o.put("can_subscribe", user != null);
        o.put("is_closed", Store.b(t, "closed"));
        o.put("is_sticky", Store.b(t, "sticky"));
        o.put("is_approved", !Store.b(t, "unapproved"));
        o.put("is_deleted", Store.b(t, "deleted"));
        o.put("has_poll", store.findBy("polls", "topic_id", id) != null);
        boolean staff = CoreHandler.isStaff(user);
        for (String k : new String[]{"can_delete", "can_close", "can_stick", "can_approve", "can_move", "can_rename", "can_merge", "can_ban"}) o.put(k, staff);
        return o;
    }

    // ---- threads ----

    private Object thread(Request req, String jump) {
        Map<String, Object> user = req.user();
        String topicId = req.str(0, "topicId");
        Map<String, Object> post = null;
        if ("post".equals(jump)) {
            post = store.find("posts", req.str(0, "postId"));
            if (post == null) return result(false, "This post does not exist.");
            topicId = Store.s(post, "topic_id");
        }
        if (topicId.isEmpty()) topicId = req.str(0, "topic_id");
        Map<String, Object> t = store.find("topics", topicId);
        if (t == null || visible(req, List.of(t)).isEmpty()) return result(false, "This topic does not exist or you do not have permission to view it.");
        List<Map<String, Object>> posts = posts(req, topicId);
        int per;
        int start;
        int position = 0;
        if (jump != null) {
            per = req.integer(1, "perPage", req.integer(1, "postsPerRequest", PER_PAGE));
            if (post != null) {
                position = posts.indexOf(post) + 1;
            } else {
                position = posts.size();
                for (int i = 0; i < posts.size(); i++) {
                    if (user != null && Store.n(posts.get(i), "time") > readTime(user, topicId)) {
                        position = i + 1;
                        break;
                    }
                }
            }
            start = Math.max(0, (position - 1) / per * per);
        } else if (req.jsonRpc) {
            int page = Math.max(1, req.integer(0, "page", 1));
            per = req.integer(0, "perPage", PER_PAGE);
            start = (page - 1) * per;
        } else {
            start = req.integer(1, "start_num", 0);
            per = req.integer(2, "last_num", start + PER_PAGE - 1) - start + 1;
        }
        if (user != null) {
            store.relation("read_topics", Store.s(user, "id")).add(topicId);
            store.object("topic_read_times").put(Store.s(user, "id") + ":" + topicId, String.valueOf(lastTime(t)));
        }
        t.put("views", Store.n(t, "views") + 1);
        Map<String, Object> r = topic(t, user, req);
        r.put("result", true);
        r.put("total_post_num", posts.size());
        r.put("position", position);
        boolean canReply = user != null && (!Store.b(t, "closed") || CoreHandler.isStaff(user));
        r.put("can_reply", canReply);
        r.put("can_upload", canReply);
        r.put("can_report", user != null);
        List<Object> out = new ArrayList<>();
        for (int i = start; i < start + per && i < posts.size(); i++) out.add(postItem(posts.get(i), req));
        r.put("posts", out);
        Map<String, Object> poll = store.findBy("polls", "topic_id", topicId);
        if (poll != null) r.put("poll", poll(poll, user));
        return r;
    }

    private long readTime(Map<String, Object> user, String topicId) {
        Map<String, Object> marks = store.object("topic_read_times");
        Object v = marks.get(Store.s(user, "id") + ":" + topicId);
        return v == null ? 0 : Long.parseLong(v.toString());
    }

    private Map<String, Object> postItem(Map<String, Object> p, Request req) {
        Map<String, Object> user = req.user();
        String uid = Store.s(user, "id");
        String pid = Store.s(p, "id");
        Map<String, Object> author = store.find("members", Store.s(p, "author_id"));
        Map<String, Object> t = store.find("topics", Store.s(p, "topic_id"));
        boolean staff = CoreHandler.isStaff(user);
        boolean own = user != null && uid.equals(Store.s(p, "author_id"));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("post_id", pid);
        o.put("topic_id", Store.s(p, "topic_id"));
        o.put("forum_id", Store.s(p, "forum_id"));
        o.put("topic_title", text(Store.s(t, "title")));
        o.put("post_title", text(Store.s(p, "title")));
        o.put("post_content", text(Store.s(p, "content")));
        o.put("short_content", text(Store.s(p, "content")));
        o.put("post_author_id", Store.s(author, "id"));
        o.put("post_author_name", text(Store.s(author, "username")));
        o.put("post_author_display_name", text(Store.s(author, "username")));
        o.put("post_author_user_type", text(Store.s(author, "user_type")));
        o.put("icon_url", Store.s(author, "avatar"));
        o.put("post_time", time(req, Store.n(p, "time")));
        o.put("timestamp", String.valueOf(Store.n(p, "time")));
        o.put("post_count", (int) Store.n(author, "post_count"));
        o.put("is_approved", !Store.b(p, "unapproved"));
        o.put("is_deleted", Store.b(p, "deleted"));
        o.put("is_ban", Store.b(author, "banned"));
        o.put("allow_smilie", true);
        if (p.get("attachments") != null) o.put("attachments", p.get("attachments"));
        o.put("can_edit", own || staff);
        o.put("can_delete", staff);
        o.put("can_approve", staff);
        o.put("can_move", staff);
        o.put("can_ban", staff && !own);
        o.put("can_report", user != null && !own);
        Set<String> likes = store.relation("post_likes", pid);
        Set<String> thanks = store.relation("post_thanks", pid);
        o.put("can_like", user != null && !own);
        o.put("is_liked", likes.contains(uid));
        o.put("like_count", likes.size());
        o.put("likes_info", users(likes));
        o.put("can_thank", user != null && !own && !thanks.contains(uid));
        o.put("thanks_info", users(thanks));
        Map<String, Object> like = new LinkedHashMap<>();
        like.put("count", likes.size());
        like.put("highlight", likes.contains(uid));
        o.put("emotion_data", Map.of("like", like));
        int awards = awardGivers(pid).size();
        if (awards > 0) o.put("goldpoint_data", Map.of("total", awards));
        if (!Store.s(p, "edit_time").isEmpty()) {
            o.put("editor_name", text(Store.s(store.find("members", Store.s(p, "editor_id")), "username")));
            o.put("edit_time", (int) Store.n(p, "edit_time"));
        }
        return o;
    }

    private List<Object> users(Set<String> ids) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> m = store.find("members", id);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("userid", id);
            o.put("user_id", id);
            o.put("username", text(Store.s(m, "username")));
            o.put("icon_url", Store.s(m, "avatar"));
            out.add(o);
        }
        return out;
    }

    private Map<String, Object> poll(Map<String, Object> poll, Map<String, Object> user) {
        String topicId = Store.s(poll, "topic_id");
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("title", text(Store.s(poll, "title")));
        o.put("length", (int) Store.n(poll, "length"));
        o.put("max_options", Math.max(1, (int) Store.n(poll, "max_options")));
        o.put("can_public", Store.b(poll, "public"));
        o.put("can_view_before_vote", true);
        Set<String> mine = user == null ? Set.of() : store.relation("poll_votes", topicId + ":" + Store.s(user, "id"));
        o.put("can_voting", user != null && mine.isEmpty());
        o.put("can_revoting", false);
        o.put("my_votes", new ArrayList<>(mine));
        List<Object> options = new ArrayList<>();
        Object list = poll.get("options");
        if (list instanceof List) {
            for (Object opt : (List<?>) list) {
                @SuppressWarnings("unchecked")
                Map<String, Object> op = (Map<String, Object>) opt;
                int votes = 0;
                for (Map<String, Object> m : store.list("members")) {
                    if (store.relation("poll_votes", topicId + ":" + Store.s(m, "id")).contains(Store.s(op, "id"))) votes++;
                }
                Map<String, Object> x = new LinkedHashMap<>();
                x.put("id", Store.s(op, "id"));
                x.put("text", text(Store.s(op, "text")));
                x.put("vote_count", votes);
                options.add(x);
            }
        }
        o.put("options", options);
        return o;
    }

    private Object announcement(Request req) {
        String id = req.str(0, "id");
        Map<String, Object> t = store.find("topics", id);
        if (t == null || !Store.b(t, "announcement")) return result(false, "This announcement does not exist.");
        Map<String, Object> r = topic(t, req.user(), req);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : posts(req, id)) out.add(postItem(p, req));
        r.put("posts", out);
        r.put("total_post_num", out.size());
        return r;
    }

    private Object rawPost(Request req, boolean quote) {
        String ids = req.str(0, "post_id");
        StringBuilder content = new StringBuilder();
        String title = "";
        for (String id : ids.split("-")) {
            Map<String, Object> p = store.find("posts", id);
            if (p == null) return result(false, "This post does not exist.");
            String author = Store.s(store.find("members", Store.s(p, "author_id")), "username");
            title = Store.s(p, "title");
            content.append(quote ? "[quote=\"" + author + "\"]" + Store.s(p, "content") + "[/quote]\n" : Store.s(p, "content"));
        }
        Map<String, Object> r = result(true, "");
        r.put("post_id", ids);
        r.put("post_title", text(title));
        r.put("post_content", text(content.toString()));
        return r;
    }

    private Object saveRawPost(Request req) {
        Map<String, Object> user = req.user();
        Map<String, Object> p = store.find("posts", req.str(0, "post_id"));
        if (p == null) return result(false, "This post does not exist.");
        if (user == null || !Store.s(user, "id").equals(Store.s(p, "author_id")) && !CoreHandler.isStaff(user)) {
            return result(false, "You do not have permission to edit this post.");
        }
        p.put("title", req.str(1, "post_title"));
        p.put("content", req.str(2, "post_content"));
        p.put("edit_time", Store.now());
        p.put("editor_id", Store.s(user, "id"));
        Map<String, Object> r = result(true, "");
        r.put("state", 0);
        r.put("post_content", text(Store.s(p, "content")));
        return r;
    }

    // ---- posting ----

    private Object replyPost(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        Map<String, Object> t = store.find("topics", req.str(1, "topic_id"));
        if (t == null || visible(req, List.of(t)).isEmpty()) return result(false, "This topic does not exist.");
        if (Store.b(t, "closed") && !CoreHandler.isStaff(user)) return result(false, "This topic is closed.");
        String body = req.str(3, "text_body");
        if (body.trim().isEmpty()) return result(false, "The message is too short.");
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("topic_id", Store.s(t, "id"));
        p.put("forum_id", Store.s(t, "forum_id"));
        p.put("author_id", Store.s(user, "id"));
        p.put("title", req.str(2, "subject"));
        p.put("content", body);
        store.add("posts", p);
        user.put("post_count", Store.n(user, "post_count") + 1);
        Map<String, Object> r = result(true, "");
        r.put("post_id", Store.s(p, "id"));
        r.put("state", 0);
        r.putAll(postItem(p, req));
        return r;
    }

    private Object newTopic(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        String forumId = req.str(0, "forum_id");
        Map<String, Object> sub = store.find("subforums", forumId);
        if (sub == null || !CoreHandler.canSee(sub, user) || Store.b(sub, "sub_only")) {
            return result(false, "You do not have permission to post in this forum.");
        }
        String title = req.str(1, "subject");
        String body = req.str(2, "text_body");
        if (title.trim().isEmpty() || body.trim().isEmpty()) return result(false, "The title and the message must not be empty.");
        String prefixId = req.str(3, "prefix_id");
        Map<String, Object> prefix = prefixId.isEmpty() ? null : store.find("prefixes", prefixId);
        if (Store.b(sub, "require_prefix") && prefix == null) return result(false, "Please choose a prefix.");
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("forum_id", forumId);
        t.put("title", title);
        t.put("author_id", Store.s(user, "id"));
        t.put("prefix", prefix == null ? "" : Store.s(prefix, "name"));
        t.put("views", 0);
        store.add("topics", t);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("topic_id", Store.s(t, "id"));
        p.put("forum_id", forumId);
        p.put("author_id", Store.s(user, "id"));
        p.put("title", title);
        p.put("content", body);
        store.add("posts", p);
        store.relation("read_topics", Store.s(user, "id")).add(Store.s(t, "id"));
        user.put("post_count", Store.n(user, "post_count") + 1);
        Object pollArg = req.arg(5, "poll");
        if (pollArg instanceof Map) {
            Map<?, ?> given = (Map<?, ?>) pollArg;
            Map<String, Object> poll = new LinkedHashMap<>();
            poll.put("topic_id", Store.s(t, "id"));
            poll.put("title", str(given.get("title")));
            poll.put("length", parse(given.get("length"), 0));
            poll.put("max_options", 1);
            List<Object> options = new ArrayList<>();
            Object list = given.get("options");
            if (list instanceof List) {
                for (Object o : (List<?>) list) {
                    Map<String, Object> option = new LinkedHashMap<>();
                    option.put("id", String.valueOf(options.size() + 1));
                    option.put("text", str(o));
                    options.add(option);
                }
            }
            poll.put("options", options);
            store.add("polls", poll);
        }
        Map<String, Object> r = result(true, "");
        r.put("topic_id", Store.s(t, "id"));
        r.put("state", 0);
        return r;
    }

    private Object vote(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        String topicId = req.str(0, "topic_id");
        Map<String, Object> poll = store.findBy("polls", "topic_id", topicId);
        if (poll == null) return result(false, "This poll does not exist.");
        Set<String> mine = store.relation("poll_votes", topicId + ":" + Store.s(user, "id"));
        if (!mine.isEmpty()) return result(false, "You have already voted in this poll.");
        List<String> chosen = new ArrayList<>();
        Object arg = req.arg(1, "options");
        if (arg instanceof List) for (Object o : (List<?>) arg) chosen.add(o instanceof byte[] ? new String((byte[]) o) : String.valueOf(o));
        else chosen.add(req.str(1, "options"));
        if (chosen.isEmpty() || chosen.size() > Math.max(1, Store.n(poll, "max_options"))) return result(false, "Please choose a valid number of options.");
        mine.addAll(chosen);
        return result(true, "");
    }

    // ---- topic state ----

    private Object subscribeTopic(Request req, boolean on) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        String id = req.str(0, "topic_id");
        if (store.find("topics", id) == null) return result(false, "This topic does not exist.");
        Set<String> subs = store.relation("subscribed_topics", Store.s(user, "id"));
        if (on) subs.add(id);
        else subs.remove(id);
        return result(true, "");
    }

    private Object markTopicRead(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        Object arg = req.arg(0, "topic_ids");
        List<String> ids = new ArrayList<>();
        if (arg instanceof List) for (Object o : (List<?>) arg) ids.add(o instanceof byte[] ? new String((byte[]) o) : String.valueOf(o));
        else ids.add(req.str(0, "topic_ids"));
        store.relation("read_topics", Store.s(user, "id")).addAll(ids);
        return result(true, "");
    }

    private Object markAllRead(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        String forumId = req.str(0, "forum_id");
        Set<String> read = store.relation("read_topics", Store.s(user, "id"));
        for (Map<String, Object> t : store.list("topics")) {
            if (forumId.isEmpty() || forumId.equals(Store.s(t, "forum_id"))) read.add(Store.s(t, "id"));
        }
        return result(true, "");
    }

    private Object mark(Request req, String relation, boolean on) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        Map<String, Object> p = store.find("posts", req.str(0, "post_id"));
        if (p == null) return result(false, "This post does not exist.");
        if (Store.s(user, "id").equals(Store.s(p, "author_id"))) return result(false, "You cannot do this on your own post.");
        Set<String> set = store.relation(relation, Store.s(p, "id"));
        if (on) set.add(Store.s(user, "id"));
        else set.remove(Store.s(user, "id"));
        return result(true, "");
    }

    private Object emotionUsers(Request req) {
        String pid = req.str(1, "post_id");
        Map<String, Object> r = result(true, "");
        List<Object> list = users(store.relation("post_likes", pid));
        r.put("total", list.size());
        r.put("list", list);
        return r;
    }

    private Object reportPost(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        Map<String, Object> p = store.find("posts", req.str(0, "post_id"));
        if (p == null) return result(false, "This post does not exist.");
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("post_id", Store.s(p, "id"));
        report.put("user_id", Store.s(user, "id"));
        report.put("reason", req.str(1, "reason"));
        store.add("reports", report);
        return result(true, "");
    }

    /** A topic's, post's or subforum's web address, relative to the forum (as get_id_by_url reads it back). */
    private Object urlById(Request req) {
        String type = req.str(0, "type");
        String id = req.str(1, "id");
        Map<String, Object> r = result(true, "");
        if ("topic".equals(type) && store.find("topics", id) != null) r.put("url", "./viewtopic.php?t=" + id);
        else if ("post".equals(type) && store.find("posts", id) != null) r.put("url", "./viewtopic.php?p=" + id);
        else if ("forum".equals(type) && store.find("subforums", id) != null) r.put("url", "./viewforum.php?f=" + id);
        else return result(false, "No such " + type + ".");
        return r;
    }

    // ---- moderation ----

    private Object loginMod(Request req) {
        Map<String, Object> user = req.user();
        String token = store.login(req.str(0, "username"), req.str(1, "password"));
        Map<String, Object> m = token == null ? null : store.sessionUser(token);
        if (token != null) store.logout(token);
        if (m == null || user == null || !Store.s(m, "id").equals(Store.s(user, "id"))) return result(false, "Incorrect username or password.");
        if (!CoreHandler.isStaff(m)) return result(false, "You are not a moderator.");
        store.relation("mod_sessions", "all").add(req.session);
        return result(true, "");
    }

    private Map<String, Object> modCheck(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        if (!CoreHandler.isStaff(user)) return result(false, "You do not have permission to moderate.");
        // a moderator (not an admin) moderates once logged in as moderator (login_mod) in this session
        if ("mod".equals(Store.s(user, "user_type")) && !store.relation("mod_sessions", "all").contains(req.session)) {
            Map<String, Object> r = result(false, "Please log in as moderator.");
            r.put("is_login_mod", false);
            return r;
        }
        return null;
    }

    private Map<String, Object> modResult(Request req) {
        Map<String, Object> r = result(true, "");
        r.put("is_login_mod", true);
        return r;
    }

    private Object topicFlag(Request req, String flag, boolean on) {
        Map<String, Object> denied = modCheck(req);
        if (denied != null) return denied;
        Map<String, Object> t = store.find("topics", req.str(0, "topic_id"));
        if (t == null) return result(false, "This topic does not exist.");
        t.put(flag, on);
        if ("deleted".equals(flag)) t.put("delete_reason", req.str(2, "reason_text"));
        return modResult(req);
    }

    private Object postFlag(Request req, String flag, boolean on) {
        Map<String, Object> denied = modCheck(req);
        if (denied != null) return denied;
        Map<String, Object> p = store.find("posts", req.str(0, "post_id"));
        if (p == null) return result(false, "This post does not exist.");
        p.put(flag, on);
        if ("deleted".equals(flag)) p.put("delete_reason", req.str(2, "reason_text"));
        return modResult(req);
    }

    private Object moveTopic(Request req) {
        Map<String, Object> denied = modCheck(req);
        if (denied != null) return denied;
        Map<String, Object> t = store.find("topics", req.str(0, "topic_id"));
        Map<String, Object> sub = store.find("subforums", req.str(1, "forum_id"));
        if (t == null || sub == null) return result(false, "The topic or the target forum does not exist.");
        t.put("forum_id", Store.s(sub, "id"));
        for (Map<String, Object> p : store.filter("posts", "topic_id", Store.s(t, "id"))) p.put("forum_id", Store.s(sub, "id"));
        return modResult(req);
    }

    private Object renameTopic(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        Map<String, Object> t = store.find("topics", req.str(0, "topic_id"));
        if (t == null) return result(false, "This topic does not exist.");
        if (!CoreHandler.isStaff(user) && !Store.s(user, "id").equals(Store.s(t, "author_id"))) return result(false, "You do not have permission to rename this topic.");
        String title = req.str(1, "title");
        if (title.trim().isEmpty()) return result(false, "The title must not be empty.");
        t.put("title", title);
        String prefixId = req.str(2, "prefix_id");
        if (!prefixId.isEmpty()) {
            Map<String, Object> prefix = store.find("prefixes", prefixId);
            t.put("prefix", prefix == null ? "" : Store.s(prefix, "name"));
        }
        return modResult(req);
    }

    private Object mergeTopic(Request req) {
        Map<String, Object> denied = modCheck(req);
        if (denied != null) return denied;
        Map<String, Object> from = store.find("topics", req.str(0, "topic_id_a"));
        Map<String, Object> to = store.find("topics", req.str(1, "topic_id_b"));
        if (from == null || to == null) return result(false, "This topic does not exist.");
        for (Map<String, Object> p : store.filter("posts", "topic_id", Store.s(from, "id"))) {
            p.put("topic_id", Store.s(to, "id"));
            p.put("forum_id", Store.s(to, "forum_id"));
        }
        store.list("topics").remove(from);
        return modResult(req);
    }

    private Object movePost(Request req) {
        Map<String, Object> denied = modCheck(req);
        if (denied != null) return denied;
        Map<String, Object> p = store.find("posts", req.str(0, "post_id"));
        if (p == null) return result(false, "This post does not exist.");
        String topicId = req.str(1, "topic_id");
        String title = req.str(2, "topic_title");
        String forumId = req.str(3, "forum_id");
        Map<String, Object> to = store.find("topics", topicId);
        if (to == null) {
            if (title.isEmpty() || store.find("subforums", forumId) == null) return result(false, "Please choose a topic or a new title and forum.");
            to = new LinkedHashMap<>();
            to.put("forum_id", forumId);
            to.put("title", title);
            to.put("author_id", Store.s(p, "author_id"));
            store.add("topics", to);
        }
        p.put("topic_id", Store.s(to, "id"));
        p.put("forum_id", Store.s(to, "forum_id"));
        return modResult(req);
    }

    private Object ban(Request req, boolean on) {
        Map<String, Object> denied = modCheck(req);
        if (denied != null) return denied;
        Map<String, Object> m = store.findBy("members", "username", req.str(0, "user_name"));
        if (m == null) return result(false, "This user does not exist.");
        if (CoreHandler.isStaff(m)) return result(false, "Staff members cannot be banned.");
        m.put("banned", on);
        if (on && req.integer(1, "mode", 1) == 2) {
            for (Map<String, Object> p : store.filter("posts", "author_id", Store.s(m, "id"))) p.put("deleted", true);
        }
        return modResult(req);
    }

    // ---- search ----

    private Object search(Request req) {
        Object arg = req.jsonRpc ? req.json : req.arg(0, "");
        @SuppressWarnings("unchecked")
        Map<String, Object> f = arg instanceof Map ? (Map<String, Object>) arg : new LinkedHashMap<>();
        String keywords = str(f.get("keywords"));
        String userName = str(f.get("searchuser"));
        String forumId = str(f.get("forumid"));
        boolean titleOnly = "1".equals(str(f.get("titleonly"))) || "true".equals(str(f.get("titleonly")));
        boolean showPosts = "1".equals(str(f.get("showposts"))) || "true".equals(str(f.get("showposts")));
        if (keywords.isEmpty() && userName.isEmpty()) return result(false, "Please enter a keyword.");
        String authorId = "";
        if (!userName.isEmpty()) {
            Map<String, Object> m = store.findBy("members", "username", userName);
            if (m == null) return result(false, "This user does not exist.");
            authorId = Store.s(m, "id");
        }
        if (showPosts) return searchPosts(req, keywords, authorId, forumId, f);
        return searchTopics(req, keywords, titleOnly, authorId, forumId, f);
    }

    private static String str(Object o) {
        return o == null ? "" : o instanceof byte[] ? new String((byte[]) o) : o.toString();
    }

    private Object searchTopics(Request req, String keywords, boolean titleOnly, String authorId) {
        return searchTopics(req, keywords, titleOnly, authorId, "", null);
    }

    private Object searchTopics(Request req, String keywords, boolean titleOnly, String authorId, String forumId, Map<String, Object> f) {
        if (keywords.trim().isEmpty() && authorId.isEmpty()) return result(false, "Please enter a keyword.");
        String k = keywords.toLowerCase();
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> t : all(req)) {
            if (!forumId.isEmpty() && !forumId.equals(Store.s(t, "forum_id"))) continue;
            if (!authorId.isEmpty() && !authorId.equals(Store.s(t, "author_id"))) continue;
            boolean match = Store.s(t, "title").toLowerCase().contains(k);
            if (!match && !titleOnly) {
                for (Map<String, Object> p : posts(req, Store.s(t, "id"))) {
                    if (Store.s(p, "content").toLowerCase().contains(k)) match = true;
                }
            }
            if (match) hits.add(t);
        }
        Map<String, Object> r = f == null ? topicList(req, hits, 1) : page(req, hits, f);
        r.put("search_id", "");
        return r;
    }

    private Map<String, Object> page(Request req, List<Map<String, Object>> topics, Map<String, Object> f) {
        int page = Math.max(1, parse(f.get("page"), 1));
        int per = parse(f.get("perpage"), 20);
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * per; i < page * per && i < topics.size(); i++) out.add(topic(topics.get(i), req.user(), req));
        Map<String, Object> r = result(true, "");
        r.put("total_topic_num", topics.size());
        r.put("topics", out);
        return r;
    }

    private static int parse(Object o, int def) {
        try {
            return Integer.parseInt(str(o).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private Object searchPosts(Request req, String keywords, String authorId) {
        return searchPosts(req, keywords, authorId, "", null);
    }

    private Object searchPosts(Request req, String keywords, String authorId, String forumId, Map<String, Object> f) {
        if (keywords.trim().isEmpty() && authorId.isEmpty()) return result(false, "Please enter a keyword.");
        String k = keywords.toLowerCase();
        Set<String> topics = new java.util.HashSet<>();
        for (Map<String, Object> t : all(req)) topics.add(Store.s(t, "id"));
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> p : posts(req, null)) {
            if (!topics.contains(Store.s(p, "topic_id"))) continue;
            if (!forumId.isEmpty() && !forumId.equals(Store.s(p, "forum_id"))) continue;
            if (!authorId.isEmpty() && !authorId.equals(Store.s(p, "author_id"))) continue;
            if (Store.s(p, "content").toLowerCase().contains(k)) hits.add(p);
        }
        int page = f == null ? Math.max(1, req.integer(1, "page", 1)) : Math.max(1, parse(f.get("page"), 1));
        int per = f == null ? req.integer(2, "perPage", PER_PAGE) : parse(f.get("perpage"), 20);
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * per; i < page * per && i < hits.size(); i++) out.add(postItem(hits.get(i), req));
        Map<String, Object> r = result(true, "");
        r.put("total_post_num", hits.size());
        r.put("posts", out);
        r.put("search_id", "");
        return r;
    }

    private Object searchUser(Request req) {
        String k = req.str(0, "keywords").toLowerCase();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : store.list("members")) {
            if (k.isEmpty() || !Store.s(m, "username").toLowerCase().contains(k)) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("user_id", Store.s(m, "id"));
            o.put("username", text(Store.s(m, "username")));
            o.put("user_name", text(Store.s(m, "username")));
            o.put("icon_url", Store.s(m, "avatar"));
            out.add(o);
        }
        Map<String, Object> r = result(true, "");
        r.put("total", out.size());
        r.put("list", out);
        return r;
    }

    /** A time: a date for XML-RPC, an ISO 8601 string for JSON calls. */
    private static Object time(Request req, long seconds) {
        Date d = new Date(seconds * 1000);
        if (!req.jsonRpc) return d;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }
}
