// Stand-in for the real servers: private messages and account notifications of part "messages"
// (PM boxes, reading, marking read, reporting and deleting PMs; the notification list, reading,
// deleting and marking all read). It is not the real server.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Engine methods: get_box_info, get_box, get_message, mark_pm_read, report_pm, delete_message.
 * API paths: /api/notification/tabs/list (tab you|sub, last_feed_id), /api/notification/tabs/read
 * and /tabs/delete (feed_id), /api/notification/all/read. A PM is in the inbox of the members in
 * its "to" and in the sent box of its "from"; a notification belongs to the member "user_id" (the
 * app account's forum user when the call names none). Reports go to the list "pm_reports".
 */
public final class MessagesHandler extends Routes {
    static final String INBOX = "inbox";
    static final String SENT = "sent";

    public MessagesHandler() {
        rpc("get_box_info", this::boxInfo);
        rpc("get_box", this::box);
        rpc("get_message", this::message);
        rpc("mark_pm_read", this::markPmRead);
        rpc("report_pm", this::reportPm);
        rpc("delete_message", this::deleteMessage);
        api("/api/notification/tabs/list", this::notificationList);
        api("/api/notification/tabs/read", (req, res) -> {
            Map<String, Object> n = store.find("notifications", req.param("feed_id"));
            if (n != null) n.put("unread", false);
            res.ok(new LinkedHashMap<>());
        });
        api("/api/notification/tabs/delete", (req, res) -> {
            store.list("notifications").removeIf(n -> req.param("feed_id").equals(Store.s(n, "id")));
            res.ok(new LinkedHashMap<>());
        });
        api("/api/notification/all/read", (req, res) -> {
            for (Map<String, Object> n : store.filter("notifications", "user_id", accountUser())) n.put("unread", false);
            res.ok(new LinkedHashMap<>());
        });
    }

    private Object boxInfo(Request req) {
        if (req.user() == null) return result(false, "Please log in first.");
        Map<String, Object> r = result(true, "");
        List<Object> boxes = new ArrayList<>();
        boxes.add(boxEntry(INBOX, "INBOX", "Inbox"));
        boxes.add(boxEntry(SENT, "SENT", "Sent"));
        r.put("list", boxes);
        return r;
    }

    private static Map<String, Object> boxEntry(String id, String type, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("box_id", id);
        m.put("box_type", type);
        m.put("box_name", text(name));
        return m;
    }

    /** get_box [box_id, start, end]: the box's messages, newest first. */
    private Object box(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        String uid = Store.s(user, "id");
        boolean sent = SENT.equals(req.str(0, "box_id"));
        int start = req.integer(1, "start_num", 0);
        int end = req.integer(2, "end_num", start + 19);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> m : store.list("messages")) {
            if (sent ? uid.equals(Store.s(m, "from")) : ((List<?>) m.getOrDefault("to", List.of())).contains(uid)) mine.add(m);
        }
        mine.sort((a, b) -> Long.compare(Store.n(b, "time"), Store.n(a, "time")));
        List<Object> list = new ArrayList<>();
        int unread = 0;
        for (int i = 0; i < mine.size(); i++) {
            if (!sent && Store.b(mine.get(i), "unread")) unread++;
            if (i >= start && i <= end) list.add(pm(mine.get(i), false));
        }
        Map<String, Object> r = result(true, "");
        r.put("total_message_count", mine.size());
        r.put("total_unread_count", unread);
        r.put("list", list);
        return r;
    }

    /** get_message [msg_id, box_id?, bbcode?]: the message with its text; an inbox one becomes read. */
    private Object message(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        Map<String, Object> m = store.find("messages", req.str(0, "message_id"));
        if (m == null || !visible(m, Store.s(user, "id"))) return result(false, "This message does not exist.");
        if (((List<?>) m.getOrDefault("to", List.of())).contains(Store.s(user, "id"))) m.put("unread", false);
        Map<String, Object> r = pm(m, true);
        r.put("result", true);
        return r;
    }

    private Object markPmRead(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        for (Map<String, Object> m : store.list("messages")) {
            if (((List<?>) m.getOrDefault("to", List.of())).contains(Store.s(user, "id"))) m.put("unread", false);
        }
        return result(true, "");
    }

    /** report_pm [msg_id, reason]. */
    private Object reportPm(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        Map<String, Object> m = store.find("messages", req.str(0, "message_id"));
        if (m == null) return result(false, "This message does not exist.");
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("msg_id", Store.s(m, "id"));
        report.put("reason", req.str(1, "reason"));
        report.put("by", Store.s(user, "id"));
        store.add("pm_reports", report);
        return result(true, "");
    }

    private Object deleteMessage(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        String id = req.str(0, "message_id");
        boolean removed = store.list("messages").removeIf(m -> id.equals(Store.s(m, "id")) && visible(m, Store.s(user, "id")));
        return result(removed, removed ? "" : "This message does not exist.");
    }

    private static boolean visible(Map<String, Object> m, String uid) {
        return uid.equals(Store.s(m, "from")) || ((List<?>) m.getOrDefault("to", List.of())).contains(uid);
    }

    private Map<String, Object> pm(Map<String, Object> m, boolean withBody) {
        Map<String, Object> r = new LinkedHashMap<>();
        Map<String, Object> from = store.find("members", Store.s(m, "from"));
        r.put("msg_id", Store.s(m, "id"));
        r.put("msg_state", Store.b(m, "unread") ? 1 : 2);
        r.put("timestamp", String.valueOf(Store.n(m, "time")));
        r.put("msg_from_id", Store.s(m, "from"));
        r.put("msg_from", text(from == null ? "" : Store.s(from, "username")));
        r.put("msg_from_display_name", text(from == null ? "" : Store.s(from, "username")));
        r.put("icon_url", from == null ? "" : Store.s(from, "avatar"));
        r.put("msg_subject", text(Store.s(m, "subject")));
        String body = Store.s(m, "body");
        r.put("short_content", text(body.length() > 100 ? body.substring(0, 100) : body));
        if (withBody) r.put("text_body", text(body));
        List<Object> to = new ArrayList<>();
        for (Object id : (List<?>) m.getOrDefault("to", List.of())) {
            Map<String, Object> member = store.find("members", String.valueOf(id));
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("user_id", String.valueOf(id));
            t.put("username", text(member == null ? "" : Store.s(member, "username")));
            to.add(t);
        }
        r.put("msg_to", to);
        r.put("is_online", false);
        return r;
    }

    /** The forum user of the app account, whose notifications the account's list shows. */
    private String accountUser() {
        return Store.s(store.account(), "forum_user_id");
    }

    /** {data: {list: [...]}}: the tab's notifications, newest first, 10 after last_feed_id. */
    private void notificationList(Request req, Response res) {
        boolean sub = "sub".equals(req.param("tab"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> n : store.filter("notifications", "user_id", accountUser())) {
            boolean subType = List.of("sub", "newtopic", "blog", "follows_topic", "mytopic", "mypost").contains(Store.s(n, "type"));
            if (sub == subType) mine.add(n);
        }
        mine.sort((a, b) -> Long.compare(Store.n(b, "time"), Store.n(a, "time")));
        int from = 0;
        String last = req.param("last_feed_id");
        for (int i = 0; i < mine.size() && !last.isEmpty(); i++) {
            if (last.equals(Store.s(mine.get(i), "id"))) from = i + 1;
        }
        List<Object> list = new ArrayList<>();
        for (int i = from; i < mine.size() && i < from + 10; i++) {
            Map<String, Object> n = mine.get(i);
            Map<String, Object> actor = store.find("members", Store.s(n, "from"));
            Map<String, Object> topic = store.find("topics", Store.s(n, "topic_id"));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("feed_id", Store.s(n, "id"));
            o.put("id", Store.s(n, "post_id"));
            o.put("type", Store.s(n, "type"));
            o.put("title", topic == null ? "" : Store.s(topic, "title"));
            o.put("content", topic == null ? "" : Store.s(topic, "title"));
            o.put("fid", Store.s(store.forum(), "id"));
            o.put("forum_name", Store.s(store.forum(), "name"));
            o.put("subfid", topic == null ? "" : Store.s(topic, "forum_id"));
            o.put("fuid", Store.s(n, "from"));
            o.put("username", actor == null ? "" : Store.s(actor, "username"));
            o.put("time", String.valueOf(Store.n(n, "time")));
            o.put("unread", Store.b(n, "unread"));
            List<Object> users = new ArrayList<>();
            if (actor != null) {
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("uid", Store.s(actor, "id"));
                u.put("username", Store.s(actor, "username"));
                u.put("avatar", Store.s(actor, "avatar"));
                users.add(u);
            }
            o.put("users", users);
            list.add(o);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        res.ok(data);
    }
}
