// Stand-in for the real servers: private messages and account notifications of part "messages"
// (PM boxes, reading, marking read, reporting and deleting PMs; conversations; the notification
// list, reading, deleting and marking all read; per-forum push settings). It is not the real server.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Engine methods: get_box_info, get_box, get_message, mark_pm_read, report_pm, delete_message,
 * create_message; get_conversations, get_conversation, new_conversation, reply_conversation,
 * get_quote_conversation, mark_conversation_unread, invite_participant, delete_conversation
 * (conversations: members in "participants", messages in "messages", unread for the members in
 * "unread_for").
 * API paths: /api/notification/tabs/list (tab you|sub, last_feed_id; a conv notification names its
 * conversation in "conv_id"), /api/notification/tabs/read
 * and /tabs/delete (feed_id), /api/notification/all/read. A PM is in the inbox of the members in
 * its "to" and in the sent box of its "from"; a notification belongs to the member "user_id" (the
 * app account's forum user when the call names none; "group" counts the messages a pm one stands
 * for). Reports go to the list "pm_reports". Push settings: /api/user/byo_push_settings/get (uid)
 * and /api/user/push_settings/update (uid, a setting's key = 0), kept as "uid:key" in the object
 * "push_settings" (ProfileHandler writes the byo updates there); a setting not kept is on.
 */
public final class MessagesHandler extends Routes {
    static final String INBOX = "inbox";
    static final String SENT = "sent";
    static final List<String> PUSH_SETTINGS = List.of("all", "pm", "thank", "sub", "tag", "newtopic", "blog", "blog_sub", "recommend");

    public MessagesHandler() {
        rpc("get_box_info", this::boxInfo);
        rpc("get_box", this::box);
        rpc("get_message", this::message);
        rpc("mark_pm_read", this::markPmRead);
        rpc("report_pm", this::reportPm);
        rpc("delete_message", this::deleteMessage);
        rpc("create_message", this::createMessage);
        rpc("get_conversations", this::conversations);
        rpc("get_conversation", this::conversation);
        rpc("new_conversation", this::newConversation);
        rpc("reply_conversation", this::replyConversation);
        rpc("get_quote_conversation", this::quoteConversation);
        rpc("mark_conversation_unread", this::markConversationUnread);
        rpc("invite_participant", this::inviteParticipant);
        rpc("delete_conversation", this::deleteConversation);
        api("/api/user/byo_push_settings/get", (req, res) -> {
            Map<String, Object> settings = new LinkedHashMap<>();
            for (String key : PUSH_SETTINGS) {
                settings.put(key, !"0".equals(store.object("push_settings").get(req.param("uid") + ":" + key)));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("settings", settings);
            res.ok(data);
        });
        api("/api/user/push_settings/update", (req, res) -> {
            for (String key : PUSH_SETTINGS) {
                if (!req.param(key).isEmpty()) store.object("push_settings").put(req.param("uid") + ":" + key, req.param(key));
            }
            res.ok(new LinkedHashMap<>());
        });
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

    /** create_message [user names, subject, text, (1 reply | 2 forward), msg_id]: a new PM to the named members. */
    private Object createMessage(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        List<Object> to = new ArrayList<>();
        for (String name : names(req.arg(0, "user_name"))) {
            Map<String, Object> member = store.findBy("members", "username", name);
            if (member == null) return result(false, "There is no member called " + name + ".");
            to.add(Store.s(member, "id"));
        }
        if (to.isEmpty()) return result(false, "Please name a recipient.");
        Map<String, Object> m = new LinkedHashMap<>();
        String id = store.nextId();
        m.put("id", id);
        m.put("from", Store.s(user, "id"));
        m.put("to", to);
        m.put("subject", req.str(1, "subject"));
        m.put("body", req.str(2, "text_body"));
        m.put("time", Store.now());
        m.put("unread", true);
        if (req.arg(3, "action") != null) {
            m.put("action", req.integer(3, "action", 0) == 2 ? "forward" : "reply");
            m.put("original", req.str(4, "pm_id"));
        }
        store.add("messages", m);
        Map<String, Object> r = result(true, "");
        r.put("msg_id", id);
        return r;
    }

    /** The user names of an engine argument: a list (or array) of texts. */
    private static List<String> names(Object arg) {
        List<String> names = new ArrayList<>();
        Iterable<?> items = arg instanceof Object[] ? List.of((Object[]) arg) : arg instanceof List ? (List<?>) arg : List.of();
        for (Object o : items) {
            String name = o instanceof byte[] ? new String((byte[]) o, java.nio.charset.StandardCharsets.UTF_8) : String.valueOf(o);
            if (!name.trim().isEmpty()) names.add(name.trim());
        }
        return names;
    }

    /** get_conversations [start, end]: the user's conversations, the latest first. */
    private Object conversations(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        String uid = Store.s(user, "id");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> c : store.list("conversations")) {
            if (((List<?>) c.getOrDefault("participants", List.of())).contains(uid)) mine.add(c);
        }
        mine.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
        int start = req.integer(0, "start_num", 0);
        int end = req.integer(1, "end_num", start + 9);
        List<Object> list = new ArrayList<>();
        int unread = 0;
        for (int i = 0; i < mine.size(); i++) {
            if (unreadFor(mine.get(i), uid)) unread++;
            if (i >= start && i <= end) list.add(conversationHead(mine.get(i), uid));
        }
        Map<String, Object> r = result(true, "");
        r.put("conversation_count", mine.size());
        r.put("unread_count", unread);
        r.put("list", list);
        return r;
    }

    /** The conversation the first argument names, when uid takes part in it; else null. */
    private Map<String, Object> ownConversation(Request req, String uid) {
        Map<String, Object> c = store.find("conversations", req.str(0, "conversation_id"));
        return c != null && ((List<?>) c.getOrDefault("participants", List.of())).contains(uid) ? c : null;
    }

    /** get_conversation [conv_id, start, end, bbcode?]: the head and its messages; it becomes read. */
    private Object conversation(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        String uid = Store.s(user, "id");
        Map<String, Object> c = ownConversation(req, uid);
        if (c == null) return result(false, "This conversation does not exist.");
        Map<String, Object> r = conversationHead(c, uid);
        int start = req.integer(1, "start_num", 0);
        int end = req.integer(2, "end_num", start + 19);
        List<?> messages = (List<?>) c.getOrDefault("messages", List.of());
        List<Object> list = new ArrayList<>();
        for (int i = start; i < messages.size() && i <= end; i++) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) messages.get(i);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("msg_id", Store.s(m, "id"));
            o.put("msg_author_id", Store.s(m, "from"));
            o.put("post_content", text(Store.s(m, "body")));
            o.put("timestamp", String.valueOf(Store.n(m, "time")));
            list.add(o);
        }
        r.put("list", list);
        r.put("result", true);
        ((List<?>) c.getOrDefault("unread_for", new ArrayList<>())).remove(uid);
        return r;
    }

    /** new_conversation [user names, subject, text]: a conversation of the user and the named members. */
    private Object newConversation(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        List<Object> participants = new ArrayList<>();
        participants.add(Store.s(user, "id"));
        for (String name : names(req.arg(0, "user_name"))) {
            Map<String, Object> member = store.findBy("members", "username", name);
            if (member == null) return result(false, "There is no member called " + name + ".");
            participants.add(Store.s(member, "id"));
        }
        if (participants.size() < 2) return result(false, "Please name a recipient.");
        Map<String, Object> c = new LinkedHashMap<>();
        String id = store.nextId();
        c.put("id", id);
        c.put("subject", req.str(1, "subject"));
        c.put("participants", participants);
        c.put("unread_for", new ArrayList<>(participants.subList(1, participants.size())));
        List<Object> messages = new ArrayList<>();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", store.nextId());
        m.put("from", Store.s(user, "id"));
        m.put("body", req.str(2, "text_body"));
        m.put("time", Store.now());
        messages.add(m);
        c.put("messages", messages);
        store.add("conversations", c);
        Map<String, Object> r = result(true, "");
        r.put("conv_id", id);
        return r;
    }

    /** reply_conversation [conv_id, text]: the text becomes the conversation's last message, unread for the others. */
    @SuppressWarnings("unchecked")
    private Object replyConversation(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        String uid = Store.s(user, "id");
        Map<String, Object> c = ownConversation(req, uid);
        if (c == null) return result(false, "This conversation does not exist.");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", store.nextId());
        m.put("from", uid);
        m.put("body", req.str(1, "text_body"));
        m.put("time", Store.now());
        ((List<Object>) c.computeIfAbsent("messages", k -> new ArrayList<>())).add(m);
        List<Object> unread = new ArrayList<>((List<?>) c.getOrDefault("participants", List.of()));
        unread.remove(uid);
        c.put("unread_for", unread);
        Map<String, Object> r = result(true, "");
        r.put("conv_id", Store.s(c, "id"));
        return r;
    }

    /** get_quote_conversation [conv_id, msg_id]: the message as a quote, in text_body. */
    private Object quoteConversation(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        Map<String, Object> c = ownConversation(req, Store.s(user, "id"));
        if (c == null) return result(false, "This conversation does not exist.");
        for (Object o : (List<?>) c.getOrDefault("messages", List.of())) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) o;
            if (!Store.s(m, "id").equals(req.str(1, "msg_id"))) continue;
            Map<String, Object> author = store.find("members", Store.s(m, "from"));
            Map<String, Object> r = result(true, "");
            r.put("text_body", text("[quote name=\"" + (author == null ? "" : Store.s(author, "username")) + "\"]"
                    + Store.s(m, "body") + "[/quote]\n"));
            return r;
        }
        return result(false, "This message does not exist.");
    }

    /** mark_conversation_unread [conv_id]: unread again for the user. */
    @SuppressWarnings("unchecked")
    private Object markConversationUnread(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        Map<String, Object> c = ownConversation(req, Store.s(user, "id"));
        if (c == null) return result(false, "This conversation does not exist.");
        List<Object> unread = (List<Object>) c.computeIfAbsent("unread_for", k -> new ArrayList<>());
        if (!unread.contains(Store.s(user, "id"))) unread.add(Store.s(user, "id"));
        return result(true, "");
    }

    /** invite_participant [user names, conv_id]: the named members join the conversation. */
    @SuppressWarnings("unchecked")
    private Object inviteParticipant(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        Map<String, Object> c = store.find("conversations", req.str(1, "conversation_id"));
        List<Object> participants = c == null ? null : (List<Object>) c.get("participants");
        if (participants == null || !participants.contains(Store.s(user, "id"))) return result(false, "This conversation does not exist.");
        for (String name : names(req.arg(0, "user_name"))) {
            Map<String, Object> member = store.findBy("members", "username", name);
            if (member == null) return result(false, "There is no member called " + name + ".");
            if (!participants.contains(Store.s(member, "id"))) participants.add(Store.s(member, "id"));
        }
        return result(true, "");
    }

    /** delete_conversation [conv_id, 1 leave | 2 delete for all]. */
    private Object deleteConversation(Request req) {
        Map<String, Object> user = req.user();
        if (user == null) return result(false, "Please log in first.");
        String uid = Store.s(user, "id");
        Map<String, Object> c = ownConversation(req, uid);
        if (c == null) return result(false, "This conversation does not exist.");
        if (req.integer(1, "mode", 1) == 2) {
            store.list("conversations").remove(c);
        } else {
            ((List<?>) c.get("participants")).remove(uid);
            ((List<?>) c.getOrDefault("unread_for", new ArrayList<>())).remove(uid);
        }
        return result(true, "");
    }

    private static long lastTime(Map<String, Object> c) {
        List<?> messages = (List<?>) c.getOrDefault("messages", List.of());
        if (messages.isEmpty()) return 0;
        @SuppressWarnings("unchecked")
        Map<String, Object> last = (Map<String, Object>) messages.get(messages.size() - 1);
        return Store.n(last, "time");
    }

    private static boolean unreadFor(Map<String, Object> c, String uid) {
        return ((List<?>) c.getOrDefault("unread_for", List.of())).contains(uid);
    }

    private Map<String, Object> conversationHead(Map<String, Object> c, String uid) {
        List<?> messages = (List<?>) c.getOrDefault("messages", List.of());
        @SuppressWarnings("unchecked")
        Map<String, Object> last = messages.isEmpty() ? new LinkedHashMap<>() : (Map<String, Object>) messages.get(messages.size() - 1);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("conv_id", Store.s(c, "id"));
        r.put("conv_title", text(Store.s(c, "subject")));
        String body = Store.s(last, "body");
        r.put("short_content", text(body.length() > 100 ? body.substring(0, 100) : body));
        r.put("timestamp", String.valueOf(lastTime(c)));
        r.put("last_user_id", Store.s(last, "from"));
        r.put("new_post", unreadFor(c, uid));
        r.put("reply_count", Math.max(messages.size() - 1, 0));
        List<?> ids = (List<?>) c.getOrDefault("participants", List.of());
        r.put("participant_count", ids.size());
        r.put("can_invite", true);
        Map<String, Object> participants = new LinkedHashMap<>();
        for (Object id : ids) {
            Map<String, Object> member = store.find("members", String.valueOf(id));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("username", text(member == null ? "" : Store.s(member, "username")));
            p.put("icon_url", member == null ? "" : Store.s(member, "avatar"));
            p.put("is_online", false);
            participants.put(String.valueOf(id), p);
        }
        r.put("participants", participants);
        return r;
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
            Map<String, Object> conv = store.find("conversations", Store.s(n, "conv_id"));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("feed_id", Store.s(n, "id"));
            o.put("id", conv != null ? Store.s(conv, "id") : Store.s(n, "topic_id"));
            o.put("post_id", Store.s(n, "post_id"));
            o.put("type", Store.s(n, "type"));
            o.put("title", conv != null ? Store.s(conv, "subject") : topic == null ? "" : Store.s(topic, "title"));
            o.put("content", topic == null ? "" : Store.s(topic, "title"));
            o.put("fid", Store.s(store.forum(), "id"));
            o.put("forum_name", Store.s(store.forum(), "name"));
            o.put("subfid", topic == null ? "" : Store.s(topic, "forum_id"));
            o.put("fuid", Store.s(n, "from"));
            o.put("username", actor == null ? "" : Store.s(actor, "username"));
            o.put("time", String.valueOf(Store.n(n, "time")));
            o.put("unread", Store.b(n, "unread"));
            o.put("group", Store.n(n, "group"));
            List<Object> users = new ArrayList<>();
            if (actor != null) {
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("uid", Store.s(actor, "id"));
                u.put("username", Store.s(actor, "username"));
                u.put("avatar", Store.s(actor, "avatar"));
                users.add(u);
            }
            o.put("users", users);
            List<Object> items = new ArrayList<>();
            if (topic != null) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("topic_id", Store.s(topic, "id"));
                d.put("topic_title", Store.s(topic, "title"));
                d.put("author_id", actor == null ? "" : Store.s(actor, "id"));
                d.put("author_name", actor == null ? "" : Store.s(actor, "username"));
                d.put("author_avatar", actor == null ? "" : Store.s(actor, "avatar"));
                items.add(d);
            }
            o.put("display_items", items);
            list.add(o);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        res.ok(data);
    }
}
