// Stand-in for the real servers: the forum start-up calls (get_config, login, get_forum, inbox
// counts, subscribed subforums) and the app account's user info and forum list APIs.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Engine methods: get_config, login, logout_user, get_forum, get_inbox_stat,
 * get_subscribed_forum, subscribe_forum, unsubscribe_forum, prefetch_account.
 * APIs (any API host): /api/user/info and /api/user/get_user_info (the app account),
 * /api/forum/list (forum objects by fids).
 */
public final class CoreHandler extends Routes {

    public CoreHandler() {
        rpc("get_config", req -> store.forum().getOrDefault("config", Map.of()));
        rpc("login", this::login);
        rpc("logout_user", req -> {
            store.logout(req.session);
            req.session = null;
            return result(true, "");
        });
        rpc("get_forum", this::getForum);
        rpc("get_inbox_stat", this::inboxStat);
        rpc("get_subscribed_forum", this::subscribedForums);
        rpc("subscribe_forum", req -> subscribe(req, true));
        rpc("unsubscribe_forum", req -> subscribe(req, false));
        rpc("prefetch_account", this::prefetchAccount);

        api("/api/user/info", this::userInfo);
        api("/api/user/get_user_info", this::userInfo);
        api("/api/forum/list", this::forumList);
    }

    private Object login(Request req) {
        String name = req.str(0, "username");
        String password = req.str(1, "password");
        Map<String, Object> m = store.findBy("members", "username", name);
        if (m == null) m = store.findBy("members", "email", name);
        if (m != null && Store.b(m, "banned") && Store.passwordMatches(Store.s(m, "password"), password)) {
            Map<String, Object> r = result(false, "You have been banned from this forum.");
            r.put("status", "3");
            return r;
        }
        String token = store.login(name, password);
        if (token == null) {
            Map<String, Object> r = result(false, "Incorrect username or password.");
            r.put("status", "");
            return r;
        }
        req.session = token;
        Map<String, Object> u = req.user();
        boolean staff = isStaff(u);
        Map<String, Object> r = result(true, "");
        r.put("user_id", Store.s(u, "id"));
        r.put("username", text(Store.s(u, "username")));
        r.put("login_name", text(Store.s(u, "username")));
        r.put("display_name", text(Store.s(u, "username")));
        r.put("email", text(Store.s(u, "email")));
        r.put("usergroup_id", List.of(Store.s(u, "group_id")));
        r.put("user_type", text(Store.s(u, "user_type")));
        r.put("icon_url", Store.s(u, "avatar"));
        r.put("post_count", (int) Store.n(u, "post_count"));
        r.put("can_pm", true);
        r.put("can_send_pm", true);
        r.put("can_moderate", staff);
        r.put("can_search", true);
        r.put("can_whosonline", true);
        r.put("can_profile", true);
        r.put("can_upload_avatar", true);
        r.put("max_attachment", 5);
        r.put("max_png_size", 1048576);
        r.put("max_jpg_size", 1048576);
        r.put("max_attachment_size", 1048576);
        r.put("push_type", new ArrayList<>());
        return r;
    }

    static boolean isStaff(Map<String, Object> user) {
        String type = Store.s(user, "user_type");
        return "admin".equals(type) || "mod".equals(type);
    }

    /** Whether the user may see a subforum: "members_only" ones need a login and, if listed, a group. */
    static boolean canSee(Map<String, Object> sub, Map<String, Object> user) {
        if (!Store.b(sub, "members_only")) return true;
        if (user == null) return false;
        Object groups = sub.get("groups");
        return !(groups instanceof List) || ((List<?>) groups).contains(Store.s(user, "group_id"));
    }

    private Object getForum(Request req) {
        String root = req.str(1, "forum_id");
        return children(root.isEmpty() ? "-1" : root, req.user());
    }

    private List<Object> children(String parentId, Map<String, Object> user) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> sub : store.filter("subforums", "parent_id", parentId)) {
            if (!canSee(sub, user)) continue;
            Map<String, Object> node = subforum(sub, user);
            node.put("child", children(Store.s(sub, "id"), user));
            out.add(node);
        }
        return out;
    }

    Map<String, Object> subforum(Map<String, Object> sub, Map<String, Object> user) {
        String id = Store.s(sub, "id");
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("forum_id", id);
        n.put("forum_name", text(Store.s(sub, "name")));
        n.put("description", text(Store.s(sub, "description")));
        n.put("parent_id", Store.s(sub, "parent_id"));
        n.put("logo_url", Store.s(sub, "logo_url"));
        n.put("url", Store.s(sub, "url"));
        n.put("new_post", hasNewPost(id, user));
        n.put("is_protected", Store.b(sub, "protected"));
        n.put("sub_only", Store.b(sub, "sub_only"));
        n.put("can_subscribe", user != null && !Store.b(sub, "sub_only"));
        n.put("is_subscribed", user != null && store.relation("subscribed_forums", Store.s(user, "id")).contains(id));
        n.put("subscribe_mode", 1);
        n.put("can_create_poll", user != null);
        n.put("can_post", user != null && !Store.b(sub, "sub_only"));
        return n;
    }

    private boolean hasNewPost(String forumId, Map<String, Object> user) {
        if (user == null) return false;
        Set<String> read = store.relation("read_topics", Store.s(user, "id"));
        for (Map<String, Object> t : store.filter("topics", "forum_id", forumId)) {
            if (!read.contains(Store.s(t, "id"))) return true;
        }
        return false;
    }

    private Object inboxStat(Request req) {
        Map<String, Object> user = req.user();
        int pms = 0;
        int topics = 0;
        if (user != null) {
            String uid = Store.s(user, "id");
            for (Map<String, Object> m : store.list("messages")) {
                Object to = m.get("to");
                if (to instanceof List && ((List<?>) to).contains(uid) && Store.b(m, "unread")) pms++;
            }
            Set<String> read = store.relation("read_topics", uid);
            for (String tid : store.relation("subscribed_topics", uid)) {
                if (!read.contains(tid)) topics++;
            }
        }
        Map<String, Object> r = result(true, "");
        r.put("inbox_unread_count", pms);
        r.put("subscribed_topic_unread_count", topics);
        return r;
    }

    private Object subscribedForums(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        List<Object> forums = new ArrayList<>();
        for (String id : store.relation("subscribed_forums", Store.s(user, "id"))) {
            Map<String, Object> sub = store.find("subforums", id);
            if (sub != null && canSee(sub, user)) {
                Map<String, Object> n = subforum(sub, user);
                n.put("icon_url", Store.s(sub, "logo_url"));
                forums.add(n);
            }
        }
        Map<String, Object> r = result(true, "");
        r.put("total_forums_num", forums.size());
        r.put("forums", forums);
        return r;
    }

    private Object subscribe(Request req, boolean on) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        Object arg = req.arg(0, "forum_id");
        List<String> ids = new ArrayList<>();
        if (arg instanceof List) {
            for (Object o : (List<?>) arg) ids.add(o instanceof byte[] ? new String((byte[]) o) : String.valueOf(o));
        } else {
            ids.add(req.str(0, "forum_id"));
        }
        Set<String> subs = store.relation("subscribed_forums", Store.s(user, "id"));
        for (String id : ids) {
            Map<String, Object> sub = store.find("subforums", id);
            if (sub == null || !canSee(sub, user)) return result(false, "You do not have permission to access this forum.");
            if (on) subs.add(id);
            else subs.remove(id);
        }
        return result(true, "");
    }

    private Object prefetchAccount(Request req) {
        Map<String, Object> m = store.findBy("members", "email", req.str(0, "email"));
        Map<String, Object> r = result(true, "");
        r.put("has_user", m != null);
        if (m != null) {
            r.put("user_id", Store.s(m, "id"));
            r.put("login_name", text(Store.s(m, "username")));
            r.put("display_name", text(Store.s(m, "username")));
            r.put("avatar", Store.s(m, "avatar"));
        }
        return r;
    }

    /** The app account when the call names its au_id (or names none), else null. */
    private Map<String, Object> account(Request req) {
        Map<String, Object> a = store.account();
        String auid = req.param("au_id").isEmpty() ? req.param("auid") : req.param("au_id");
        return auid.isEmpty() || auid.equals(Store.s(a, "au_id")) ? a : null;
    }

    private void userInfo(Request req, Response res) {
        Map<String, Object> a = account(req);
        if (a == null) {
            res.fail(4040, "This account does not exist or the session has ended.");
            return;
        }
        String auid = Store.s(a, "au_id");
        Map<String, Object> basic = new LinkedHashMap<>();
        basic.put("au_id", Store.n(a, "au_id"));
        basic.put("token", Store.s(a, "token"));
        basic.put("username", Store.s(a, "username"));
        basic.put("email", Store.s(a, "email"));
        basic.put("avatar", Store.s(a, "avatar"));
        basic.put("gdpr", Store.n(a, "gdpr"));
        basic.put("vip", Store.b(a, "vip"));
        basic.put("gp_balance", Store.s(a, "gp_balance").isEmpty() ? "0" : Store.s(a, "gp_balance"));
        basic.put("gp_to_usd", "0");
        basic.put("group_badge_total", 0);
        basic.put("is_activated", Store.s(a, "is_activated"));
        basic.put("has_password", true);
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("au_id", Store.n(a, "au_id"));
        profile.put("name", Store.s(a, "username"));
        profile.put("avatar", Store.s(a, "avatar"));
        profile.put("avatar_url", Store.s(a, "avatar"));
        profile.put("description", Store.s(a, "description"));
        profile.put("location", Store.s(a, "location"));
        profile.put("signature", Store.s(a, "signature"));
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("PushToken", true);
        settings.put("NotificationFollow", true);
        settings.put("SelfNotification", true);
        settings.put("confirmed_userinfo", true);
        for (Map.Entry<String, Object> e : store.object("account_settings").entrySet()) settings.put(e.getKey(), e.getValue());
        Map<String, Object> social = new LinkedHashMap<>();
        social.put("following_count", store.relation("account_follows", auid).size());
        int followers = 0;
        for (Map<String, Object> m : store.list("members")) {
            if (store.relation("account_follows", Store.s(m, "au_id")).contains(auid)) followers++;
        }
        social.put("follower_count", followers);
        Map<String, Object> forumAccount = new LinkedHashMap<>();
        Map<String, Object> member = store.find("members", Store.s(a, "forum_user_id"));
        forumAccount.put("fid", Store.n(store.forum(), "id"));
        forumAccount.put("uid", Store.s(member, "id"));
        forumAccount.put("username", Store.s(member, "username"));
        forumAccount.put("display_name", Store.s(member, "username"));
        forumAccount.put("avatar", Store.s(member, "avatar"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("basic", basic);
        data.put("profile", profile);
        data.put("settings", settings);
        data.put("social", social);
        List<Object> accounts = new ArrayList<>(member == null ? List.of() : List.of(forumAccount));
        List<Object> forums = new ArrayList<>(List.of(forumObject()));
        HomeHandler.followedForums(auid, forums, accounts);
        data.put("accounts", accounts);
        data.put("forums", forums);
        data.put("accounts_order", Map.of("order", HomeHandler.forumOrder(auid, Store.s(store.forum(), "id") + ":1|")));
        data.put("account_switches", new LinkedHashMap<>());
        data.put("ads", new LinkedHashMap<>());
        res.ok(data);
    }

    private void forumList(Request req, Response res) {
        String fid = Store.s(store.forum(), "id");
        String url = Store.s(store.forum(), "url");
        List<Object> forums = new ArrayList<>();
        boolean wanted = false;
        for (String f : req.param("fids").split(",")) wanted |= f.trim().equals(fid);
        for (String u : req.param("forum_urls").split(",")) wanted |= !u.isEmpty() && url.contains(u.replaceFirst("^https?://", ""));
        if (wanted) forums.add(forumObject());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("forums", forums);
        data.put("melvodex_forums", forums);
        res.ok(data);
    }

    /** The seeded forum as the account and directory APIs describe forums. */
    Map<String, Object> forumObject() {
        Map<String, Object> f = store.forum();
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", Store.n(f, "id"));
        o.put("fid", Store.n(f, "id"));
        o.put("forum_id", Store.n(f, "id"));
        o.put("name", Store.s(f, "name"));
        o.put("forum_name", Store.s(f, "name"));
        o.put("description", Store.s(f, "description"));
        o.put("url", Store.s(f, "url"));
        o.put("mobiquo_dir", Store.s(f, "mobiquo_dir"));
        o.put("ext", Store.s(f, "ext"));
        o.put("logo", Store.s(f, "logo"));
        o.put("icon_url", Store.s(f, "logo"));
        o.put("header_img_url", Store.s(f, "header_img_url"));
        o.put("color", Store.s(f, "color"));
        o.put("type", Store.s(f, "type"));
        o.put("site_type", Store.n(f, "site_type"));
        o.put("total_threads", store.list("topics").size());
        o.put("melvodex_user_count", store.list("members").size());
        o.put("is_owner", false);
        o.put("welcome_message", Store.s(f, "welcome_message"));
        o.put("hosted_image_support", Store.b(f, "hosted_image_support"));
        o.put("lite_forum_id", "");
        return o;
    }
}
