/*
 * Turns the engine's box and message answers, which arrive as untyped HashMaps and Object arrays,
 * into PrivateMessage beans, and turns box answers further into Message rows for the local message
 * table. Both entry points go through parse, which reads each key through str and num, so missing
 * or oddly typed values become null or 0 instead of throwing. The rows take the signed-in app
 * account id and the forum's id and user id, and store recipient lists as serialized bytes. The
 * link-card fields hold the state used to show link previews for this message.
 */
package com.syledor.tapatalkpro.bean;

import android.content.Context;

import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.EngineResponse;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import account.session.UserPrefs;
import app.topic2.CardData;
import app.topic2.UniversalCardView;
import com.syledor.tapatalkpro.forum.pm.MessageTask;

/**
 * A private message of a forum's inbox or sent box. Built from the engine's box answer
 * ({list: [{msg_id, msg_state, timestamp, msg_from, msg_from_display_name, msg_from_id, icon_url,
 * msg_subject, short_content, msg_to: [{username, display_name, user_id}], is_online}]}) and from
 * its message answer (the same keys).
 */
public class PrivateMessage implements Serializable {

    private String msgId;
    private String boxId;
    private boolean inbox;
    private int msgState;
    /**
     * Seconds, not milliseconds. createMessageList multiplies the value by 1000 to build a Date.
     */
    private int timeStamp;
    private String iconUrl;
    private String shortContent;
    private String msgFrom;
    private String msgFromDisplay;
    private String msgFromUserId;
    private String msgSubject;
    private String textBody;
    /**
     * msgTo and msgToUserid are parallel lists: the names and ids at the same index belong to the
     * same recipient.
     */
    private ArrayList<String> msgTo = new ArrayList<>();
    private ArrayList<String> msgToUserid = new ArrayList<>();
    private boolean selected;
    private boolean online;
    /** The link cards of the message's text, the views that show them and the links still to load. */
    private transient ArrayList<UniversalCardView> universalCardViews = new ArrayList<>();
    /**
     * Maps links to their loaded card data. needParsingLinkList keeps the links not loaded yet,
     * and as a set it holds each link only once.
     */
    private final HashMap<String, CardData> universalCardsMap = new HashMap<>();
    private final HashSet<String> needParsingLinkList = new HashSet<>();

    /** The messages of one box as the message table keeps them, for the signed-in account. */
    public static ArrayList<Message> createMessageList(EngineResponse response, MelvodexForum forum, MessageTask.BoxType boxType, String boxId) {
        ArrayList<Message> messages = new ArrayList<>();
        // A null response, or a result that is not a map with an Object[] "list", gives an empty
        // list rather than an error.
        Object result = response == null ? null : response.getResponse();
        if (!(result instanceof HashMap)) return messages;
        Object list = ((HashMap) result).get("list");
        if (!(list instanceof Object[])) return messages;
        for (Object item : (Object[]) list) {
            // Entries that are not maps are skipped, so the output can be shorter than the input
            // array.
            if (!(item instanceof HashMap)) continue;
            // Only BoxType.Inbox marks the message as inbox. Every other box type gives false.
            PrivateMessage pm = parse((HashMap) item, boxId, boxType == MessageTask.BoxType.Inbox);
            Message message = new Message();
            // The row's tid holds the signed-in app account id, not a topic id.
            message.setTid(String.valueOf(UserPrefs.getInstance().getAuid()));
            message.setFid(String.valueOf(forum.getId()));
            message.setFuid(forum.getUserId());
            message.setMsg_id(pm.msgId);
            message.setMsg_type(Message.Type.PM);
            message.setTitle(pm.msgSubject);
            message.setShortContent(pm.shortContent);
            // The multiplication by 1000L is done in long because an int would overflow. For
            // example, 3,000,000 seconds times 1000 is 3e9, which exceeds Integer.MAX_VALUE of
            // 2,147,483,647.
            message.setTimeStamp(new Date(pm.timeStamp * 1000L));
            message.setPm_state(pm.msgState);
            message.setPm_from_user_name(pm.msgFrom);
            message.setPm_from_display_name(pm.msgFromDisplay);
            message.setPm_from_uid(pm.msgFromUserId);
            message.setPm_sender_avatar(pm.iconUrl);
            // The recipient names and ids are stored as Java-serialized ArrayList bytes. Either
            // field becomes null if serialization fails.
            message.setPm_recipent_usernames(serialize(pm.msgTo));
            message.setPm_recipent_uids(serialize(pm.msgToUserid));
            message.setPm_inbox_id(boxId);
            messages.add(message);
        }
        return messages;
    }

    /** One message from the engine's message answer. */
    public static PrivateMessage createPMBean(HashMap map, Context context, String boxId, boolean inbox) {
        // Uses the same parse as the box lists, so the fields are read identically. textBody is
        // filled here when the answer carries text_body.
        return parse(map, boxId, inbox);
    }

    /**
     * A missing key gives null for text fields and 0 for numbers. msgTo stays empty unless msg_to
     * is an Object[].
     */
    private static PrivateMessage parse(HashMap map, String boxId, boolean inbox) {
        PrivateMessage pm = new PrivateMessage();
        pm.boxId = boxId;
        pm.inbox = inbox;
        pm.msgId = str(map.get("msg_id"));
        pm.msgState = num(map.get("msg_state"));
        pm.timeStamp = num(map.get("timestamp"));
        pm.msgFrom = str(map.get("msg_from"));
        pm.msgFromDisplay = str(map.get("msg_from_display_name"));
        pm.msgFromUserId = str(map.get("msg_from_id"));
        pm.iconUrl = str(map.get("icon_url"));
        pm.msgSubject = str(map.get("msg_subject"));
        pm.shortContent = str(map.get("short_content"));
        pm.textBody = str(map.get("text_body"));
        // Only a real Boolean TRUE counts as online. A string "true" or a missing key gives false.
        pm.online = Boolean.TRUE.equals(map.get("is_online"));
        Object to = map.get("msg_to");
        if (to instanceof Object[]) {
            for (Object o : (Object[]) to) {
                if (!(o instanceof HashMap)) continue;
                HashMap user = (HashMap) o;
                String display = str(user.get("display_name"));
                // Prefers the display name and falls back to the user name when it is null or
                // empty. For example, {display_name: "", username: "u1"} adds "u1".
                pm.msgTo.add(display != null && !display.isEmpty() ? display : str(user.get("username")));
                // Adds the id even when it is null, so both lists grow together and stay aligned.
                pm.msgToUserid.add(str(user.get("user_id")));
            }
        }
        return pm;
    }

    private static String str(Object o) {
        if (o == null) return null;
        // Byte arrays are decoded with the platform default charset. Any other value goes through
        // String.valueOf.
        if (o instanceof byte[]) return new String((byte[]) o);
        return String.valueOf(o);
    }

    /**
     * Numbers are truncated by intValue. Other values are trimmed and parsed: " 42 " gives 42,
     * while "abc" or null gives 0.
     */
    private static int num(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return o == null ? 0 : Integer.parseInt(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Writes the list with ObjectOutputStream into memory. Any exception makes the method return
     * null instead of partial bytes.
     */
    private static byte[] serialize(ArrayList<String> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(list);
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgid(String msgId) {
        this.msgId = msgId;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public boolean isInbox() {
        return inbox;
    }

    public void setInbox(boolean inbox) {
        this.inbox = inbox;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getShortContent() {
        return shortContent;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public String getMsgFromDisplay() {
        return msgFromDisplay;
    }

    /**
     * The sender id is stored as text and converted on each call through num, so a non-numeric id
     * reads as 0.
     */
    public int getMsgFromUserId() {
        return num(msgFromUserId);
    }

    /** The sender's display name, or else the user name. */
    public String getMsgFromUsernameOrDisplay() {
        // An empty display name counts as missing, the same rule parse uses for recipients.
        return msgFromDisplay != null && !msgFromDisplay.isEmpty() ? msgFromDisplay : msgFrom;
    }

    /** The whole text (get_message's text_body); null in a box list. */
    public String getTextBody() {
        return textBody;
    }

    public void setMsgFromId(String msgFromUserId) {
        this.msgFromUserId = msgFromUserId;
    }

    public String getMsgSubject() {
        return msgSubject;
    }

    public void setMsgSubject(String msgSubject) {
        this.msgSubject = msgSubject;
    }

    public ArrayList<String> getMsgTo() {
        return msgTo;
    }

    public ArrayList<String> getMsgToUserid() {
        return msgToUserid;
    }

    /** The recipients as one line. */
    public String getMsgToString() {
        // Returns null rather than an empty string when there is no recipient. For example, ["a",
        // "b"] gives "a, b".
        return msgTo.isEmpty() ? null : android.text.TextUtils.join(", ", msgTo);
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isOnline() {
        return online;
    }

    public ArrayList<UniversalCardView> getUniversalCardViews() {
        // The views field is transient and comes back null after deserialization, so it is
        // recreated here on first use.
        if (universalCardViews == null) universalCardViews = new ArrayList<>();
        return universalCardViews;
    }

    public Map<String, CardData> getUniversalCardsMap() {
        return universalCardsMap;
    }

    public Set<String> getNeedParsingLinkList() {
        return needParsingLinkList;
    }
}
