// Stand-in for the real servers: the home feed's card actions (hide a topic, hide a tag, ignore a
// user, trending switches), the confirm-email card and the trending list.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * APIs (any API host): /api/feed/deleteByTopic, /api/user/tags/update, /api/user/tags/unsubscribe,
 * /api/user/account/switches,
 * /api/ignore_user, /api/user/resend_activation_code, /api/getTrending, /api/feed/search, /log/log_feed.
 * What the app sent is kept in store lists: "feed_hidden_topics" {fid, tid}, "feed_tags"
 * {tags, feed}, "feed_unsubscribed_tags" {tags}, "feed_switches" {fid, trending, new_post}, "feed_ignored_users" {fid, uid,
 * target_au_id}, "feed_activation_mails" {email}, "feed_log" {fid, type, tid}. The feed list itself
 * is HomeHandler's.
 */
public final class FeedHandler extends Routes {

    public FeedHandler() {
        api("/api/feed/deleteByTopic", (req, res) -> keep(req, res, "feed_hidden_topics", "fid", "tid"));
        api("/api/user/tags/update", (req, res) -> keep(req, res, "feed_tags", "tags", "feed"));
        api("/api/user/tags/unsubscribe", (req, res) -> keep(req, res, "feed_unsubscribed_tags", "tags"));
        api("/api/user/account/switches", (req, res) -> keep(req, res, "feed_switches", "fid", "trending", "new_post"));
        api("/api/ignore_user", (req, res) -> keep(req, res, "feed_ignored_users", "fid", "uid", "target_au_id"));
        api("/log/log_feed", (req, res) -> keep(req, res, "feed_log", "fid", "type", "tid"));
        api("/api/user/resend_activation_code", this::resendActivation);
        api("/api/getTrending", this::trending);
        api("/api/feed/search", this::search);
    }

    /** Records the named parameters of the call as one entry of the list. */
    private void keep(Request req, Response res, String list, String... names) {
        Map<String, Object> entry = new LinkedHashMap<>();
        for (String name : names) entry.put(name, req.param(name));
        store.add(list, entry);
        res.ok(new LinkedHashMap<>());
    }

    /** Records that the confirmation mail went to the signed-in account's address. */
    private void resendActivation(Request req, Response res) {
        Map<String, Object> mail = new LinkedHashMap<>();
        mail.put("email", Store.s(store.account(), "email"));
        store.add("feed_activation_mails", mail);
        res.ok(new LinkedHashMap<>());
    }

    /** The forum's topics, newest first, ten a page, as "trending" feed entries. */
    private void trending(Request req, Response res) {
        int page = req.param("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(req.param("page")));
        List<Map<String, Object>> topics = new ArrayList<>(store.list("topics"));
        topics.sort((x, y) -> Long.compare(Store.n(y, "time"), Store.n(x, "time")));
        Map<String, Object> forum = store.forum();
        List<Object> items = new ArrayList<>();
        int from = Math.min(topics.size(), (page - 1) * 10);
        int to = Math.min(topics.size(), from + 10);
        for (Map<String, Object> t : topics.subList(from, to)) {
            Map<String, Object> o = topicItem(forum, t);
            o.put("feed_type", "trending");
            o.put("view_number", Store.n(t, "views"));
            items.add(o);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("topics", items);
        data.put("last_page", to >= topics.size());
        res.ok(data);
    }

    /**
     * The forum's topics whose title holds the keyword (any case), newest first, ten a page; page 0
     * is the first, a later page starts below the timestamp given.
     */
    private void search(Request req, Response res) {
        String keyword = req.param("keyword").toLowerCase();
        long before = req.param("page").equals("0") || req.param("timestamp").isEmpty()
                ? Long.MAX_VALUE : Long.parseLong(req.param("timestamp"));
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Map<String, Object> t : store.list("topics")) {
            if (Store.s(t, "title").toLowerCase().contains(keyword) && Store.n(t, "time") < before) topics.add(t);
        }
        topics.sort((x, y) -> Long.compare(Store.n(y, "time"), Store.n(x, "time")));
        Map<String, Object> forum = store.forum();
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> t : topics.subList(0, Math.min(10, topics.size()))) {
            items.add(topicItem(forum, t));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("topics", items);
        res.ok(data);
    }

    /** A topic of the forum as a feed item. */
    private static Map<String, Object> topicItem(Map<String, Object> forum, Map<String, Object> t) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("fid", Store.s(forum, "id"));
        o.put("forum_name", Store.s(forum, "name"));
        o.put("tid", Store.s(t, "id"));
        o.put("topic_id", Store.s(t, "id"));
        o.put("title", Store.s(t, "title"));
        o.put("timestamp", Store.n(t, "time"));
        return o;
    }
}
