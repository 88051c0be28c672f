// Stand-in for the real servers: the account home's APIs (app-account sign-in and sign-up, the
// onboarding directory, forum search, the home feed, following members, inviting contacts).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * App accounts: the seed's "account" plus every account registered here (list "home_accounts").
 * The one signed in last is copied into the store's "account", which the user-info API
 * (CoreHandler) answers for. APIs (any API host):
 * /v2/signin, /v2/register, /v2/silent_register, /v2/google/connect, /v2/facebook/connect,
 * /api/user/check_username_exist, /api/user/check_email_exist, /api/user/password/reset,
 * /api/onboarding/categories, /api/onboarding/forumsByCategory, /search_forum_v2,
 * /api/feed/list, /api/user/follow/add, /api/user/follow/remove, /api/user/multi_follow,
 * /api/user/follow/multi_check, /api/user/follower/list,
 * /api/user/following/list, /api/email/invite, /api/emails/search, /api/redirect,
 * /api/v2/proboards/forum/create, /api/user/account/update_order (the order of the account's forums,
 * "fid:position,...|", kept in object "home_forum_orders" by au_id); suggestqueries.google.com/complete/search.
 * Engine method: get_id_by_url.
 * Seed keys: "home_categories" (onboarding categories with children) and "home_forums"
 * (directory forums with their category ids "cids"; "seeded" stands for the seed's forum;
 * "site_type" 2 for a forum the service hosts); relation "linked_forums" (au_id -> "fid:uid"): the
 * directory forums an account follows, listed by the user-info API (CoreHandler).
 */
public final class HomeHandler extends Routes {

    public HomeHandler() {
        api("/v2/signin", this::signIn);
        api("/v2/register", this::register);
        api("/v2/silent_register", this::silentRegister);
        api("/v2/google/connect", this::connect);
        api("/v2/facebook/connect", this::connect);
        api("/api/user/check_username_exist", this::checkUsername);
        api("/api/user/check_email_exist", this::checkEmail);
        api("/api/user/password/reset", this::resetPassword);
        api("/api/onboarding/categories", (req, res) -> res.ok(Map.of("categories", store.list("home_categories"))));
        api("/api/onboarding/forumsByCategory", this::forumsByCategory);
        api("/search_forum_v2", this::searchForums);
        api("/api/feed/list", this::feed);
        api("/api/user/follow/add", (req, res) -> follow(req, res, true));
        api("/api/user/follow/remove", (req, res) -> follow(req, res, false));
        api("/api/user/multi_follow", this::multiFollow);
        api("/api/user/follow/multi_check", this::multiCheck);
        api("/api/user/follower/list", (req, res) -> followList(req, res, true));
        api("/api/user/following/list", (req, res) -> followList(req, res, false));
        api("/api/email/invite", this::invite);
        api("/api/emails/search", this::searchEmails);
        api("suggestqueries.google.com/complete/search", this::suggest);
        api("/api/redirect", this::redirect);
        api("/api/v2/proboards/forum/create", this::createForumLink);
        api("/api/user/account/update_order", (req, res) -> {
            store.object("home_forum_orders").put(auid(req), req.param("order"));
            res.ok(new LinkedHashMap<>());
        });
        rpc("get_id_by_url", this::idByUrl);
    }

    // ---- app accounts

    /** Every app account: the seed's one first, then those registered here. */
    private List<Map<String, Object>> accounts() {
        List<Map<String, Object>> list = store.list("home_accounts");
        if (list.isEmpty()) list.add(new LinkedHashMap<>(store.account()));
        return list;
    }

    private Map<String, Object> accountBy(String key, String value) {
        if (value.isEmpty()) return null;
        for (Map<String, Object> a : accounts()) {
            if (value.equalsIgnoreCase(Store.s(a, key))) return a;
        }
        return null;
    }

    /** The password as the app sends it: plain, hashed (Store.passwordMatches) or base64. */
    private static boolean passwordOk(Map<String, Object> a, String given) {
        String stored = Store.s(a, "password");
        if (stored.isEmpty()) return false;
        if (Store.passwordMatches(stored, given)) return true;
        try {
            String decoded = new String(java.util.Base64.getDecoder().decode(given), java.nio.charset.StandardCharsets.UTF_8);
            return Store.passwordMatches(stored, decoded);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private Map<String, Object> newAccount(String username, String email, String password) {
        Map<String, Object> a = new LinkedHashMap<>();
        long auid = 5000;
        for (Map<String, Object> x : accounts()) auid = Math.max(auid, Store.n(x, "au_id") + 1);
        a.put("au_id", auid);
        a.put("username", username);
        a.put("email", email);
        a.put("password", password);
        a.put("token", "stub-token-" + auid);
        a.put("avatar", "");
        a.put("vip", false);
        a.put("gdpr", 0);
        a.put("gp_balance", "0");
        accounts().add(a);
        return a;
    }

    /** Makes the account the signed-in one and answers what sign-in and sign-up answer. */
    private void signedIn(Response res, Map<String, Object> a, boolean isRegister, Request req) {
        Map<String, Object> current = store.account();
        current.clear();
        current.putAll(a);
        followForums(Store.s(a, "au_id"), req.param("subforums"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("au_id", Store.n(a, "au_id"));
        data.put("token", Store.s(a, "token"));
        data.put("username", Store.s(a, "username"));
        data.put("email", Store.s(a, "email"));
        data.put("avatar", Store.s(a, "avatar"));
        data.put("vip", Store.b(a, "vip"));
        data.put("vip_status", Store.b(a, "vip"));
        data.put("vip_plus", false);
        data.put("vip_lh", false);
        data.put("gdpr", Store.n(a, "gdpr"));
        data.put("register", isRegister);
        data.put("is_register", isRegister);
        data.put("has_password", !Store.s(a, "password").isEmpty());
        data.put("is_activated", "1");
        data.put("activated", "1");
        data.put("target_tab", "feed");
        List<Object> forums = new ArrayList<>();
        for (String fid : store.relation("home_followed_forums", Store.s(a, "au_id"))) {
            Map<String, Object> f = directoryForum(fid);
            if (f != null) forums.add(f);
        }
        data.put("forums", forums);
        res.ok(data);
    }

    /** The forums chosen during onboarding ("subforums": comma separated forum ids). */
    private void followForums(String auid, String ids) {
        Set<String> followed = store.relation("home_followed_forums", auid);
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty() && directoryForum(id.trim()) != null) followed.add(id.trim());
        }
    }

    private void signIn(Request req, Response res) {
        String name = req.param("username").isEmpty() ? req.param("email") : req.param("username");
        Map<String, Object> a = accountBy("username", name);
        if (a == null) a = accountBy("email", name);
        if (a == null || !passwordOk(a, req.param("password"))) {
            res.fail(4010, "Incorrect username or password.");
            return;
        }
        signedIn(res, a, false, req);
    }

    private void register(Request req, Response res) {
        String username = req.param("username").trim();
        String email = req.param("email").trim();
        if (username.isEmpty() || req.param("password").isEmpty()) {
            res.fail(4000, "Please fill in username and password.");
            return;
        }
        if (usernameTaken(username)) {
            res.fail(1124, "Username is already in use.");
            return;
        }
        if (!email.isEmpty() && accountBy("email", email) != null) {
            res.fail(1125, "This email is already registered.");
            return;
        }
        signedIn(res, newAccount(username, email, req.param("password")), true, req);
    }

    /** An account without name, email or password, so that a guest can follow forums. */
    private void silentRegister(Request req, Response res) {
        signedIn(res, newAccount("", "", ""), true, req);
    }

    /** Google / Facebook: the e-mail of the (stand-in) sign-in decides the account. */
    private void connect(Request req, Response res) {
        if (req.param("oauth_token").isEmpty()) {
            res.fail(4011, "The sign-in was not accepted.");
            return;
        }
        String email = req.param("email").trim();
        Map<String, Object> a = accountBy("email", email);
        if (a != null) {
            signedIn(res, a, false, req);
            return;
        }
        String username = req.param("username").trim();
        if (email.isEmpty() || username.isEmpty()) {
            res.fail(4000, "Please choose a username.");
            return;
        }
        if (usernameTaken(username)) {
            res.fail(1124, "Username is already in use.");
            return;
        }
        signedIn(res, newAccount(username, email, ""), true, req);
    }

    private boolean usernameTaken(String username) {
        return accountBy("username", username) != null || store.findBy("members", "username", username) != null;
    }

    private void checkUsername(Request req, Response res) {
        if (usernameTaken(req.param("username").trim())) {
            res.fail(1124, "Username is already in use.");
        } else {
            res.ok(new LinkedHashMap<>());
        }
    }

    private void checkEmail(Request req, Response res) {
        String email = req.param("email").trim();
        Map<String, Object> a = accountBy("email", email);
        String base = req.param("username").isEmpty() ? email.replaceAll("@.*$", "") : req.param("username");
        String available = base;
        for (int i = 1; usernameTaken(available); i++) available = base + i;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("username_exists", a != null);
        data.put("username", a == null ? "" : Store.s(a, "username"));
        data.put("available_username", available);
        // the check asks whether the address is free: a registered one fails
        res.envelope(a == null, a == null ? 0 : 1125, a == null ? "" : "This email is already registered.", data);
    }

    private void resetPassword(Request req, Response res) {
        if (accountBy("email", req.param("email").trim()) == null) {
            res.fail(4041, "This email address is not registered.");
            return;
        }
        store.list("home_password_resets").add(new LinkedHashMap<>(Map.of("email", req.param("email").trim())));
        res.envelope(true, 0, "An email to reset your password has been sent.", new LinkedHashMap<>());
    }

    // ---- directory

    /** A directory forum as the APIs describe forums; the seeded one from the store's forum. */
    private Map<String, Object> directoryForum(String id) {
        Map<String, Object> entry = store.find("home_forums", id);
        if (entry == null) return null;
        Map<String, Object> f = Store.b(entry, "seeded") ? store.forum() : entry;
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", Store.n(entry, "id"));
        o.put("fid", Store.n(entry, "id"));
        o.put("forum_id", Store.n(entry, "id"));
        o.put("name", Store.s(f, "name"));
        o.put("forum_name", Store.s(f, "name"));
        o.put("description", Store.s(f, "description"));
        o.put("url", Store.s(f, "url"));
        o.put("mobiquo_dir", Store.s(f, "mobiquo_dir").isEmpty() ? "mobiquo" : Store.s(f, "mobiquo_dir"));
        o.put("ext", Store.s(f, "ext").isEmpty() ? "php" : Store.s(f, "ext"));
        o.put("logo", Store.s(f, "logo"));
        o.put("icon_url", Store.s(f, "logo"));
        o.put("header_img_url", Store.s(f, "header_img_url"));
        o.put("color", Store.s(f, "color"));
        o.put("type", Store.s(f, "type"));
        o.put("melvodex_user_count", Store.b(entry, "seeded") ? store.list("members").size() : Store.n(entry, "members"));
        o.put("total_threads", Store.b(entry, "seeded") ? store.list("topics").size() : 0);
        o.put("is_owner", false);
        return o;
    }

    /**
     * The directory forums besides the seeded one that the app account follows (relation
     * "linked_forums": "fid:uid", dropped by /api/user/account/delete), as the user-info API lists
     * the account's forums and its accounts on them.
     */
    static void followedForums(String auid, List<Object> forums, List<Object> accounts) {
        HomeHandler home = new HomeHandler();
        for (String link : new ArrayList<>(home.store.relation("linked_forums", auid))) {
            String[] fu = link.split(":");
            Map<String, Object> entry = home.store.find("home_forums", fu[0]);
            if (entry == null || Store.b(entry, "seeded")) continue;
            Map<String, Object> f = home.directoryForum(fu[0]);
            f.put("site_type", Store.n(entry, "site_type") == 0 ? 1 : Store.n(entry, "site_type"));
            forums.add(f);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("fid", Store.n(entry, "id"));
            a.put("uid", fu.length > 1 ? fu[1] : "0");
            a.put("username", Store.s(home.store.account(), "username"));
            accounts.add(a);
        }
    }

    /** The order of the account's forums it last sent, else the given one, as the user-info API answers it. */
    static String forumOrder(String auid, String otherwise) {
        Object order = new HomeHandler().store.object("home_forum_orders").get(auid);
        return order == null ? otherwise : order.toString();
    }

    private void forumsByCategory(Request req, Response res) {
        List<Object> groups = new ArrayList<>();
        for (String cid : req.param("cid").split(",")) {
            cid = cid.trim();
            if (cid.isEmpty()) continue;
            List<Object> forums = new ArrayList<>();
            // a sub-category of a category may come as "category-sub"; its forums are keyed by the sub-category
            String wanted = cid.substring(cid.lastIndexOf('-') + 1);
            for (Map<String, Object> entry : store.list("home_forums")) {
                Object cids = entry.get("cids");
                if (cids instanceof List && ((List<?>) cids).contains(wanted)) forums.add(directoryForum(Store.s(entry, "id")));
            }
            if (!forums.isEmpty()) groups.add(Map.of(wanted, forums));
        }
        res.ok(Map.of("forums", groups));
    }

    private void searchForums(Request req, Response res) {
        String key = java.net.URLDecoder.decode(req.param("key"), java.nio.charset.StandardCharsets.UTF_8).trim().toLowerCase(Locale.ROOT);
        int perPage = req.param("per_page").isEmpty() ? 10 : Integer.parseInt(req.param("per_page"));
        int page = req.param("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(req.param("page")));
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> entry : store.list("home_forums")) {
            Map<String, Object> f = directoryForum(Store.s(entry, "id"));
            String text = (Store.s(f, "name") + " " + Store.s(f, "description")).toLowerCase(Locale.ROOT);
            if (key.isEmpty() || text.contains(key)) found.add(f);
        }
        int from = Math.min(found.size(), (page - 1) * perPage);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", found.size());
        data.put("melvodex_forums", new ArrayList<>(found.subList(from, Math.min(found.size(), from + perPage))));
        res.ok(data);
    }

    /** Query suggestions: [query, [names of categories and directory forums containing it]]. */
    private void suggest(Request req, Response res) {
        String q = req.param("q");
        String key = java.net.URLDecoder.decode(q, java.nio.charset.StandardCharsets.UTF_8).trim().toLowerCase(Locale.ROOT);
        List<Object> words = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // The suggestions are drawn only from this store's category and directory forum names, and
        // an empty query gives an empty list; Google's suggest service, whose [query,
        // [suggestions]] answer shape this keeps, answers with its own search suggestions instead.
        for (Map<String, Object> c : store.list("home_categories")) names.add(Store.s(c, "name"));
        for (Map<String, Object> entry : store.list("home_forums")) names.add(Store.s(directoryForum(Store.s(entry, "id")), "name"));
        for (String name : names) {
            if (!key.isEmpty() && name.toLowerCase(Locale.ROOT).contains(key)) words.add(name);
        }
        res.json(List.of(q, words));
    }

    // ---- links

    /**
     * Where a link leads and the forum it belongs to: short links of the link host are looked up
     * in "home_short_links" (code -> URL); a URL on a directory forum's host names that forum.
     */
    private void redirect(Request req, Response res) {
        String url = java.net.URLDecoder.decode(req.param("url"), java.nio.charset.StandardCharsets.UTF_8);
        java.net.URI uri;
        try {
            uri = java.net.URI.create(url);
        } catch (IllegalArgumentException e) {
            res.fail(4000, "This link cannot be opened.");
            return;
        }
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
        if (host.endsWith("forumlink.example")) {
            String code = uri.getPath() == null ? "" : uri.getPath().replaceAll("^/+", "");
            String target = Store.s(store.object("home_short_links"), code);
            if (target.isEmpty()) {
                res.fail(4040, "This link does not exist.");
                return;
            }
            url = target;
            host = java.net.URI.create(url).getHost().toLowerCase(Locale.ROOT);
        }
        Map<String, Object> forum = null;
        for (Map<String, Object> entry : store.list("home_forums")) {
            Map<String, Object> f = directoryForum(Store.s(entry, "id"));
            String fu = Store.s(f, "url");
            if (url.startsWith(fu) && (forum == null || fu.length() > Store.s(forum, "url").length())) forum = f;
        }
        if (forum == null) {
            res.fail(4041, "No forum was found for this link.");
            return;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", url);
        data.put("forum", forum);
        res.ok(data);
    }

    /** The topic, post or subforum a forum page URL shows (t=, p=, f= in its query). */
    private Object idByUrl(Request req) {
        String url = req.str(0, "url");
        Map<String, Object> r = result(true, "");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[?&]([tpf])=(\\d+)").matcher(url);
        while (m.find()) {
            String id = m.group(2);
            if ("p".equals(m.group(1)) && store.find("posts", id) != null) {
                Map<String, Object> post = store.find("posts", id);
                r.put("post_id", id);
                r.put("topic_id", Store.s(post, "topic_id"));
                r.put("forum_id", Store.s(post, "forum_id"));
            } else if ("t".equals(m.group(1)) && store.find("topics", id) != null && !r.containsKey("post_id")) {
                Map<String, Object> topic = store.find("topics", id);
                r.put("topic_id", id);
                r.put("topic_title", text(Store.s(topic, "title")));
                r.put("forum_id", Store.s(topic, "forum_id"));
            } else if ("f".equals(m.group(1)) && store.find("subforums", id) != null && !r.containsKey("topic_id")) {
                r.put("forum_id", id);
                r.put("forum_name", text(Store.s(store.find("subforums", id), "name")));
            }
        }
        return r;
    }

    // ---- feed

    /** The newest topics of the seeded forum, 10 a page, each with its first post's text; the feed answers
     * without the API envelope (unread_count, topics, last_page at the top, as its parsers read them). */
    private void feed(Request req, Response res) {
        int page = req.param("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(req.param("page")));
        List<Map<String, Object>> topics = new ArrayList<>(store.list("topics"));
        topics.sort((x, y) -> Long.compare(Store.n(y, "time"), Store.n(x, "time")));
        Map<String, Object> forum = store.forum();
        List<Object> items = new ArrayList<>();
        int from = Math.min(topics.size(), (page - 1) * 10);
        int to = Math.min(topics.size(), from + 10);
        for (Map<String, Object> t : topics.subList(from, to)) {
            Map<String, Object> author = store.find("members", Store.s(t, "author_id"));
            String first = "";
            for (Map<String, Object> p : store.filter("posts", "topic_id", Store.s(t, "id"))) {
                first = Store.s(p, "content");
                break;
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("feed_type", "topic");
            o.put("fid", Store.s(forum, "id"));
            o.put("forum_name", Store.s(forum, "name"));
            o.put("sub_forum_id", Store.s(t, "forum_id"));
            o.put("tid", Store.s(t, "id"));
            o.put("topic_id", Store.s(t, "id"));
            o.put("title", Store.s(t, "title"));
            o.put("uid", Store.s(author, "id"));
            o.put("author", Store.s(author, "username"));
            o.put("username", Store.s(author, "username"));
            o.put("avatar", Store.s(author, "avatar"));
            o.put("short_content", first);
            o.put("timestamp", Store.n(t, "time"));
            o.put("feed_score", Store.n(t, "time"));
            o.put("reply_number", Math.max(0, store.filter("posts", "topic_id", Store.s(t, "id")).size() - 1));
            o.put("view_number", Store.n(t, "views"));
            o.put("logo", Store.s(forum, "logo"));
            items.add(o);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("unread_count", page == 1 ? items.size() : 0);
        data.put("topics", items);
        data.put("last_page", to >= topics.size());
        res.json(data);
    }

    /** Creating a forum happens on the forum host's site: the link to its create page for the account. */
    private void createForumLink(Request req, Response res) {
        res.ok(Map.of("url", "https://www.forumhub.example/create?au_id=" + auid(req)));
    }

    // ---- following members

    private String auid(Request req) {
        return req.param("au_id").isEmpty() ? Store.s(store.account(), "au_id") : req.param("au_id");
    }

    /** By app account (target_au_id), or a forum member by forum id and user id (fid, uid). */
    private void follow(Request req, Response res, boolean on) {
        String target = req.param("target_au_id");
        if (!target.isEmpty()) {
            Set<String> follows = store.relation("account_follows", auid(req));
            if (on) follows.add(target);
            else follows.remove(target);
            res.ok(new LinkedHashMap<>());
            return;
        }
        String uid = req.param("uid");
        if (uid.isEmpty() || store.find("members", uid) == null) {
            res.fail(4040, "This user does not exist.");
            return;
        }
        Set<String> follows = store.relation("follows", Store.s(store.account(), "forum_user_id"));
        if (on) follows.add(uid);
        else follows.remove(uid);
        res.ok(new LinkedHashMap<>());
    }

    /** Follows several app accounts at once ("target_au_ids": comma separated). */
    private void multiFollow(Request req, Response res) {
        Set<String> follows = store.relation("account_follows", auid(req));
        for (String id : req.param("target_au_ids").split(",")) {
            if (!id.trim().isEmpty()) follows.add(id.trim());
        }
        res.ok(new LinkedHashMap<>());
    }

    /** For forum members "uids": whether "my_uid" follows each of them (relation "follows"). */
    private void multiCheck(Request req, Response res) {
        Set<String> mine = store.relation("follows", req.param("my_uid"));
        List<Object> users = new ArrayList<>();
        for (String uid : req.param("uids").split(",")) {
            Map<String, Object> m = store.find("members", uid.trim());
            if (m == null) continue;
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("uid", Store.n(m, "id"));
            u.put("fuid", Store.n(m, "id"));
            u.put("fid", req.param("fid"));
            u.put("username", Store.s(m, "username"));
            u.put("avatar", Store.s(m, "avatar"));
            u.put("au_id", Store.n(m, "au_id"));
            u.put("is_following", mine.contains(Store.s(m, "id")));
            users.add(u);
        }
        res.ok(users);
    }

    private void followList(Request req, Response res, boolean followers) {
        String who = req.param("target_au_id").isEmpty() ? auid(req) : req.param("target_au_id");
        List<String> ids = new ArrayList<>();
        if (followers) {
            for (Map<String, Object> m : store.list("members")) {
                if (store.relation("account_follows", Store.s(m, "au_id")).contains(who)) ids.add(Store.s(m, "au_id"));
            }
        } else {
            ids.addAll(store.relation("account_follows", who));
        }
        Set<String> mine = store.relation("account_follows", auid(req));
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> m = store.findBy("members", "au_id", id);
            if (m == null) continue;
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("au_id", Store.n(m, "au_id"));
            u.put("username", Store.s(m, "username"));
            u.put("display_name", Store.s(m, "username"));
            u.put("avatar", Store.s(m, "avatar"));
            u.put("fid", Store.n(store.forum(), "id"));
            u.put("uid", Store.n(m, "id"));
            u.put("forum_username", Store.s(m, "username"));
            u.put("is_following", mine.contains(id));
            list.add(u);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", list.size());
        data.put("list", list);
        res.ok(data);
    }

    // ---- invitations

    /** The members with an app account among the e-mails ("emails": comma separated). */
    private void searchEmails(Request req, Response res) {
        Set<String> mine = store.relation("account_follows", auid(req));
        List<Object> users = new ArrayList<>();
        for (String e : req.param("emails").split(",")) {
            Map<String, Object> m = store.findBy("members", "email", e.trim());
            if (m == null || Store.s(m, "au_id").isEmpty()) continue;
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("au_id", Store.n(m, "au_id"));
            u.put("email", Store.s(m, "email"));
            u.put("username", Store.s(m, "username"));
            u.put("avatar", Store.s(m, "avatar"));
            u.put("is_following", mine.contains(Store.s(m, "au_id")));
            users.add(u);
        }
        res.ok(Map.of("users", users));
    }

    /** Invitations by e-mail ("emails": comma separated) are kept in "home_invites". */
    private void invite(Request req, Response res) {
        String emails = req.param("emails").isEmpty() ? req.param("email") : req.param("emails");
        int sent = 0;
        for (String e : emails.split(",")) {
            if (!e.trim().contains("@")) continue;
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("email", e.trim());
            i.put("from_au_id", auid(req));
            store.add("home_invites", i);
            sent++;
        }
        if (sent == 0) {
            res.fail(4000, "Please enter an email address.");
            return;
        }
        res.ok(Map.of("count", sent));
    }
}
