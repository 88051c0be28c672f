// Stand-in for the real servers: member lists, member moderation and account changes (profile part).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Forum methods: get_online_users, get_member_list (all or "recent"), m_get_inactive_users,
 * m_approve_user, update_email, update_profile. App-account paths: password and email update,
 * account settings, per-forum push switches. Members are the seed's "members";
 * a member is online when the relation "online" of the forum holds its id, unapproved when its
 * user_type is "unapproved".
 */
public final class ProfileHandler extends Routes {

    public ProfileHandler() {
        rpc("get_online_users", req -> userList(online(), req.integer(0, "page", 1), req.integer(1, "perpage", 1000)));
        rpc("get_member_list", req -> userList(store.list("members"), req.integer(0, "page", 1), req.integer(1, "perpage", 10)));
        rpc("m_get_inactive_users", req -> {
            if (req.user() == null || !"admin".equals(Store.s(req.user(), "user_type"))) {
                Map<String, Object> r = result(false, "");
                r.put("is_login_mod", false);
                return r;
            }
            return userList(store.filter("members", "user_type", "unapproved"), req.integer(0, "page", 1), req.integer(1, "perpage", 10));
        });
        rpc("m_approve_user", this::approveUser);
        rpc("update_email", this::updateEmail);
        rpc("update_profile", this::updateProfile);
        api("/api/user/password/update", (req, res) -> {
            // the app sends both passwords Base64-encoded
            Map<String, Object> account = store.account();
            if (!req.param("old_password").isEmpty() && !decoded(req.param("old_password")).equals(Store.s(account, "password"))) {
                res.fail(1140, "The old password is wrong.");
                return;
            }
            account.put("password", decoded(req.param("new_password")));
            res.ok(new LinkedHashMap<>());
        });
        api("/api/user/email/update", (req, res) -> {
            if (req.param("email").isEmpty()) {
                res.fail(4000, "An email is needed.");
                return;
            }
            store.account().put("email", req.param("email"));
            res.ok(new LinkedHashMap<>());
        });
        api("/api/user/settings/update", (req, res) -> {
            // the setting's key is the one parameter in CamelCase (ShowUserAvatar=0)
            for (Map.Entry<String, String> p : req.params.entrySet()) {
                if (Character.isUpperCase(p.getKey().charAt(0))) store.object("user_settings").put(p.getKey(), p.getValue());
            }
            res.ok(new LinkedHashMap<>());
        });
        api("/api/user/byo_push_settings/update", (req, res) -> {
            for (String key : new String[]{"pm", "thank", "tag", "sub", "newtopic", "blog"}) {
                if (!req.param(key).isEmpty()) store.object("push_settings").put(req.param("uid") + ":" + key, req.param(key));
            }
            res.ok(new LinkedHashMap<>());
        });
    }

    private static String decoded(String base64) {
        try {
            return new String(java.util.Base64.getDecoder().decode(base64), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return base64;
        }
    }

    private List<Map<String, Object>> online() {
        List<Map<String, Object>> users = new ArrayList<>();
        for (String id : store.relation("online", Store.s(store.forum(), "id"))) {
            Map<String, Object> m = store.find("members", id);
            if (m != null) users.add(m);
        }
        return users;
    }

    /** One page of members in the form the member lists read. */
    private Map<String, Object> userList(List<Map<String, Object>> members, int page, int perPage) {
        List<Object> list = new ArrayList<>();
        int from = Math.max(0, (page - 1) * perPage);
        for (int i = from; i < members.size() && i < from + perPage; i++) {
            Map<String, Object> m = members.get(i);
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("user_id", Store.s(m, "id"));
            u.put("user_name", text(Store.s(m, "username")));
            u.put("icon_url", Store.s(m, "avatar"));
            u.put("display_text", text(""));
            u.put("user_type", text(Store.s(m, "user_type")));
            u.put("is_online", store.relation("online", Store.s(store.forum(), "id")).contains(Store.s(m, "id")));
            list.add(u);
        }
        Map<String, Object> r = result(true, "");
        r.put("member_count", members.size());
        r.put("list", list);
        return r;
    }

    private Object approveUser(Request req) {
        Map<String, Object> u = req.user();
        if (u == null || !"admin".equals(Store.s(u, "user_type"))) {
            Map<String, Object> r = result(false, "");
            r.put("is_login_mod", false);
            return r;
        }
        Map<String, Object> m = store.find("members", req.str(0, "user_id"));
        if (m == null) return result(false, "The user does not exist.");
        if (req.integer(req.args.size() - 1, "mode", 1) == 1) m.put("user_type", "normal");
        return result(true, "");
    }

    private Object updateEmail(Request req) {
        Map<String, Object> u = req.user();
        if (u == null) return result(false, "Please log in first.");
        if (!Store.passwordMatches(Store.s(u, "password"), req.str(0, "password"))) return result(false, "Wrong password.");
        u.put("email", req.str(1, "email"));
        return result(true, "Your email has been changed.");
    }

    @SuppressWarnings("unchecked")
    private Object updateProfile(Request req) {
        Map<String, Object> u = req.user();
        if (u == null) return result(false, "Please log in first.");
        Object fields = req.arg(1, "fields");
        if (fields instanceof Map) {
            Map<String, Object> custom = (Map<String, Object>) u.computeIfAbsent("custom_fields", k -> new LinkedHashMap<String, Object>());
            for (Map.Entry<String, Object> e : ((Map<String, Object>) fields).entrySet()) {
                Object v = e.getValue();
                custom.put(e.getKey(), v instanceof byte[] ? new String((byte[]) v, java.nio.charset.StandardCharsets.UTF_8) : String.valueOf(v));
            }
        }
        return result(true, "");
    }
}
