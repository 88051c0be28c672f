// Stand-in for the real servers: the forum session and account plumbing of part "engine" (forum
// register and password reset, app-account sign-in, user info, ignore, dynamic token, linking
// forum accounts, subforum subscriptions, creating a forum, the forum home's start-up data, a
// Cloudflare page). It is not the real server.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EngineHandler extends Routes {

    public EngineHandler() {
        rpc("register", this::register);
        rpc("forget_password", this::forgetPassword);
        rpc("update_password", this::updatePassword);
        rpc("sign_in", this::signIn);
        rpc("get_user_info", this::userInfo);
        rpc("ignore_user", this::ignoreUser);
        rpc("user_bind_ttid", req -> result(req.user() != null, req.user() == null ? "Please log in first." : ""));
        api("/api/sso/dynamic_token/create", (req, res) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dynamic_token", "stub-dynamic-" + req.param("fid"));
            res.ok(data);
        });
        api("/api/user/account/add", (req, res) -> {
            store.relation("linked_forums", Store.s(store.account(), "au_id")).add(req.param("fid") + ":" + req.param("uid"));
            res.ok(new LinkedHashMap<>());
        });
        api("/api/user/account/delete", (req, res) -> {
            store.relation("linked_forums", Store.s(store.account(), "au_id")).removeIf(s -> s.startsWith(req.param("fid") + ":"));
            res.ok(new LinkedHashMap<>());
        });
        api("/api/user/sub_forum/add", (req, res) -> {
            store.relation("sub_forums", req.param("fid")).add(req.param("sfid"));
            res.ok(new LinkedHashMap<>());
        });
        api("/api/user/sub_forum/delete", (req, res) -> {
            store.relation("sub_forums", req.param("fid")).remove(req.param("sfid"));
            res.ok(new LinkedHashMap<>());
        });
        // the create screen reads data.result and, for a taken handle, data.error
        api("/api/ttg/forum/verify_name", (req, res) -> {
            boolean taken = store.findBy("created_forums", "handle", req.param("handle")) != null;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", !taken);
            if (taken) data.put("error", "This name is taken.");
            res.ok(data);
        });
        api("/api/ttg/forum/create", this::createForum);
        // the app's function config: the defaults
        api("/api/function_config", (req, res) -> res.json(new LinkedHashMap<>()));
        // the forum home's start-up data (ForumInitiateLoader): the unread notifications of the account
        // the call names (au_id and token; none without one), as its notification list counts them,
        // its standing in the forum, the forum
        api("/api/forum/initiate", (req, res) -> {
            int unread = 0;
            Map<String, Object> a = store.account();
            boolean named = Store.s(a, "au_id").equals(req.param("au_id")) && Store.s(a, "token").equals(req.param("token"));
            for (Map<String, Object> n : store.filter("notifications", "user_id", named ? Store.s(a, "forum_user_id") : null)) {
                if (Store.b(n, "unread")) unread++;
            }
            Map<String, Object> forum = new LinkedHashMap<>(store.forum());
            forum.remove("config");
            forum.put("is_owner", false);
            Map<String, Object> room = new LinkedHashMap<>();
            room.put("user_status", "member");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("unread_notification_count", unread);
            data.put("room_info", room);
            data.put("forum_info", forum);
            res.ok(data);
        });
        api("/api/forum/update", (req, res) -> {
            Map<String, Object> f = store.find("created_forums", req.param("fid"));
            if (f == null) {
                res.fail(4040, "No such forum.");
                return;
            }
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (!e.getKey().equals("fid")) f.put(e.getKey(), e.getValue());
            }
            res.ok(f);
        });
    }

    /**
     * A forum whose config flags "cloudflare_page" answers its first get_config with Cloudflare's
     * browser check, an HTML page, as a forum behind Cloudflare does until the browser passed it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(Request req, Response res) throws Exception {
        if (req.isForumCall() && "get_config".equals(req.rpcMethod)
                && Store.b((Map<String, Object>) store.forum().get("config"), "cloudflare_page")
                && store.relation("cloudflare_passed", "forum").add(Store.s(store.forum(), "id"))) {
            res.header("Server", "cloudflare");
            res.text("text/html; charset=UTF-8", "<html><head><title>Just a moment...</title></head>"
                    + "<body>Checking your browser before accessing the forum. Performance and security by Cloudflare</body></html>");
            return true;
        }
        return super.handle(req, res);
    }

    private Object register(Request req) {
        String email = req.str(0, "email");
        String password = req.str(1, "password");
        String name = req.str(2, "username");
        if (name.isEmpty() || store.findBy("members", "username", name) != null) return result(false, "Name taken");
        if (store.findBy("members", "email", email) != null) return result(false, "Email taken");
        newMember(name, password, email);
        Map<String, Object> r = result(true, "");
        r.put("preview_topic_id", "");
        return r;
    }

    private Map<String, Object> newMember(String name, String password, String email) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", store.nextId());
        m.put("username", name);
        m.put("password", password);
        m.put("email", email);
        m.put("user_type", "normal");
        m.put("group_id", "2");
        m.put("post_count", 0);
        m.put("reg_time", Store.now());
        return store.add("members", m);
    }

    private Object forgetPassword(Request req) {
        Map<String, Object> m = store.findBy("members", "username", req.str(0, "username"));
        if (m == null) return result(false, "No user by that name.");
        Map<String, Object> r = result(true, "A reset mail was sent.");
        // with the app account's token the forum trusts the request for the account's own member (its
        // au_id, or the account's e-mail, as sign_in knows it) and lets its password be set here
        Map<String, Object> a = store.account();
        boolean verified = !req.str(1, "token").isEmpty() && req.str(1, "token").equals(Store.s(a, "token"))
                && (Store.s(m, "au_id").equals(Store.s(a, "au_id")) || Store.s(m, "email").equalsIgnoreCase(Store.s(a, "email")));
        if (verified) store.object("password_resets").put(req.str(1, "token"), Store.s(m, "id"));
        r.put("verified", verified);
        return r;
    }

    /** [new password, app token, key] after a verified reset (of the member it named), or [old password, new password] when logged in. */
    private Object updatePassword(Request req) {
        Map<String, Object> m;
        String newPassword;
        if (req.args.size() >= 3) {
            m = store.find("members", (String) store.object("password_resets").remove(req.str(1, "token")));
            newPassword = req.str(0, "new_password");
        } else {
            m = req.user();
            if (m != null && !Store.passwordMatches(Store.s(m, "password"), req.str(0, "old_password"))) {
                return result(false, "Wrong password.");
            }
            newPassword = req.str(1, "new_password");
        }
        if (m == null) return result(false, "Please log in first.");
        m.put("password", newPassword);
        return result(true, "Password changed.");
    }

    /**
     * App-account sign-in: the member with the app account's email is logged in; with a user name
     * and password (the join form) a new member is registered under that email first.
     */
    private Object signIn(Request req) {
        String email = req.str(2, "email");
        Map<String, Object> m = store.findBy("members", "email", email);
        String name = req.str(3, "username");
        if (m == null && !email.isEmpty() && !name.isEmpty() && !req.str(4, "password").isEmpty()) {
            if (store.findBy("members", "username", name) != null) return result(false, "Name taken");
            m = newMember(name, req.str(4, "password"), email);
        }
        if (m == null) {
            Map<String, Object> r = result(false, "No forum account for this email.");
            r.put("status", "2");
            return r;
        }
        req.session = store.login(Store.s(m, "username"), Store.s(m, "password"));
        Map<String, Object> r = result(true, "");
        r.put("user_id", Store.s(m, "id"));
        r.put("username", text(Store.s(m, "username")));
        r.put("login_name", text(Store.s(m, "username")));
        r.put("email", text(email));
        r.put("user_type", text(Store.s(m, "user_type")));
        r.put("usergroup_id", List.of(Store.s(m, "group_id")));
        return r;
    }

    private Object userInfo(Request req) {
        String name = req.str(0, "username");
        String id = req.str(1, "user_id");
        // neither name nor id: the session's own user
        Map<String, Object> m = !id.isEmpty() ? store.find("members", id) : name.isEmpty() ? req.user() : store.findBy("members", "username", name);
        if (m == null) return result(false, "The user does not exist.");
        Map<String, Object> r = result(true, "");
        r.put("user_id", Store.s(m, "id"));
        r.put("username", text(Store.s(m, "username")));
        r.put("display_name", text(Store.s(m, "username")));
        r.put("post_count", (int) Store.n(m, "post_count"));
        r.put("reg_time", new java.util.Date(Store.n(m, "reg_time") * 1000));
        r.put("icon_url", Store.s(m, "avatar"));
        r.put("user_type", text(Store.s(m, "user_type")));
        Map<String, Object> u = req.user();
        r.put("is_ignored", u != null && store.relation("ignores", Store.s(u, "id")).contains(Store.s(m, "id")));
        r.put("custom_fields_list", new ArrayList<>());
        // staff may ban others; one's own profile offers its "location" field for editing (update_profile)
        boolean own = u != null && Store.s(u, "id").equals(Store.s(m, "id"));
        r.put("can_ban", u != null && !own && ("admin".equals(Store.s(u, "user_type")) || "mod".equals(Store.s(u, "user_type"))));
        r.put("is_ban", Store.b(m, "banned"));
        if (own) {
            Map<String, Object> field = new LinkedHashMap<>();
            field.put("name", text("Location"));
            field.put("key", "location");
            field.put("type", "input");
            Object custom = m.get("custom_fields");
            Object location = custom instanceof Map ? ((Map<?, ?>) custom).get("location") : null;
            field.put("value", text(location == null ? "" : location.toString()));
            r.put("update_fields_list", new Object[]{field});
        }
        return r;
    }

    private Object ignoreUser(Request req) {
        Map<String, Object> u = req.user();
        if (u == null) return result(false, "Please log in first.");
        String target = req.str(0, "user_id");
        if (req.integer(1, "mode", 1) == 1) store.relation("ignores", Store.s(u, "id")).add(target);
        else store.relation("ignores", Store.s(u, "id")).remove(target);
        return result(true, "");
    }

    private void createForum(Request req, Response res) {
        String handle = req.param("handle");
        if (req.param("name").isEmpty() || handle.isEmpty()) {
            res.fail(4000, "Name and handle are needed.");
            return;
        }
        if (store.findBy("created_forums", "handle", handle) != null) {
            res.fail(4001, "This name is taken.");
            return;
        }
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", store.nextId());
        f.put("name", req.param("name"));
        f.put("handle", handle);
        f.put("color", req.param("color"));
        f.put("g_approve", req.param("g_approve"));
        f.put("g_memberonly", req.param("g_memberonly"));
        f.put("url", "https://" + handle + ".forum.example");
        f.put("is_owner", true);
        store.add("created_forums", f);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("forum", f);
        res.ok(data);
    }
}
