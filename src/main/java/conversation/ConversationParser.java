/*
 * Turns the engine's reply maps into the app's conversation beans and message-table rows. Each
 * reader tolerates absent parts: a null map gives an empty bean, list entries that are not maps
 * are skipped, and fields are read through ResponseMap getters. The private participants helper is
 * shared. parseConversation turns its entries into Participant objects and uses them to name post
 * authors. parseMessages stores it both as the map and as Java-serialized bytes.
 */
package conversation;

import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.EngineResponse;
import com.syledor.tapatalkpro.action.forumpm.ConversationListBean;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.ConversationPost;
import com.syledor.tapatalkpro.bean.Participant;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import account.session.UserPrefs;
import app.util.ResponseMap;

/**
 * Reads the engine's conversation answers. A conversation of get_conversations' list and the head
 * of get_conversation carry {conv_id, conv_title, short_content, timestamp, last_conv_time,
 * last_user_id, new_post, reply_count, participant_count, unread_count, can_invite, can_upload,
 * can_close, is_closed, is_deleted, participants: {user_id: {username, icon_url, is_online}}};
 * the list answer adds conversation_count and unread_count; get_conversation adds its messages
 * (list: [{msg_id, msg_author_id, post_content, timestamp}]).
 */
public final class ConversationParser {

    /**
     * No instances; only the static readers are used.
     */
    private ConversationParser() {
    }

    /** One page of the list: the conversations with their participants. */
    public static ConversationListBean parseConversationList(HashMap map) {
        ConversationListBean bean = new ConversationListBean();
        // A null map gives an empty bean rather than null, so callers can read it without a check.
        if (map == null) return bean;
        ResponseMap response = new ResponseMap(map);
        bean.setTotalCount(response.getInt("conversation_count"));
        bean.setUnreadCount(response.getInt("unread_count"));
        Object list = map.get("list");
        // The list is read only when it arrives as an Object array; any other type leaves the
        // bean's list empty.
        if (list instanceof Object[]) {
            for (Object item : (Object[]) list) {
                if (item instanceof HashMap) bean.getList().add(parseConversation((HashMap) item));
            }
        }
        return bean;
    }

    /** A conversation of the list, or the head of one conversation (get_conversation). */
    public static Conversation parseConversation(HashMap map) {
        Conversation conversation = new Conversation();
        if (map == null) return conversation;
        ResponseMap response = new ResponseMap(map);
        conversation.setConv_id(response.getString("conv_id"));
        conversation.setConv_subject(response.getString("conv_title"));
        conversation.setContent(response.getString("short_content"));
        conversation.setTimestamp(response.getInt("timestamp"));
        conversation.setLast_conv_time(response.getString("last_conv_time"));
        conversation.setLast_user_id(response.getString("last_user_id"));
        conversation.setNew_post(response.getBoolean("new_post"));
        // Participants are filled in before the posts, so each post can look up its author by
        // msg_author_id.
        for (Map.Entry<String, HashMap> entry : participants(map).entrySet()) {
            ResponseMap user = new ResponseMap(entry.getValue());
            Participant participant = new Participant();
            participant.setUserId(entry.getKey());
            participant.setUserName(user.getString("username"));
            participant.setIcon_url(user.getString("icon_url"));
            participant.setOnline(user.getBoolean("is_online"));
            conversation.getPartcipated().put(entry.getKey(), participant);
        }
        // Posts are read from the same map as the head; when the key is absent or not an array, no
        // posts are added.
        Object list = map.get("list");
        if (list instanceof Object[]) {
            for (Object item : (Object[]) list) {
                if (!(item instanceof HashMap)) continue;
                ResponseMap msg = new ResponseMap((HashMap) item);
                ConversationPost post = new ConversationPost();
                post.msgId = msg.getString("msg_id");
                post.authorId = msg.getString("msg_author_id");
                Participant author = conversation.getPartcipated().get(post.authorId);
                // An author missing from the participants gets an empty name, not null.
                post.authorName = author == null ? "" : author.getUserName();
                post.text = msg.getString("post_content");
                post.timestamp = msg.getInt("timestamp");
                conversation.getPosts().add(post);
            }
        }
        return conversation;
    }

    /** The list's conversations as the message table keeps them, for the signed-in account. */
    public static ArrayList<Message> parseMessages(EngineResponse response, MelvodexForum forum) {
        ArrayList<Message> messages = new ArrayList<>();
        Object result = response == null ? null : response.getResponse();
        // The reply must be a map whose list is an array; otherwise the result is an empty list,
        // never null.
        if (!(result instanceof HashMap) || !(((HashMap) result).get("list") instanceof Object[])) return messages;
        for (Object item : (Object[]) ((HashMap) result).get("list")) {
            if (!(item instanceof HashMap)) continue;
            HashMap map = (HashMap) item;
            ResponseMap conv = new ResponseMap(map);
            Message message = new Message();
            // Each row is tagged with the signed-in account's id from UserPrefs and with the
            // forum's id, user id and name, so rows for different accounts and forums can share
            // the table.
            message.setTid(String.valueOf(UserPrefs.getInstance().getAuid()));
            message.setFid(String.valueOf(forum.getId()));
            message.setFuid(forum.getUserId());
            message.setForum_name(forum.getName());
            message.setMsg_id(conv.getString("conv_id"));
            message.setMsg_type(Message.Type.CONVERSATION);
            message.setTitle(conv.getString("conv_title"));
            message.setShortContent(conv.getString("short_content"));
            // The timestamp is in seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic. For example, 1500000000 becomes 1500000000000, which would overflow an
            // int.
            message.setTimeStamp(new Date(conv.getInt("timestamp") * 1000L));
            message.setConv_new_post(conv.getBoolean("new_post"));
            message.setConv_last_uid(conv.getString("last_user_id"));
            message.setConv_reply_count(conv.getInt("reply_count"));
            message.setConv_participant_count(conv.getInt("participant_count"));
            message.setConv_unread_count(conv.getInt("unread_count"));
            message.setConv_can_invite(conv.getBoolean("can_invite"));
            message.setConv_can_upload(conv.getBoolean("can_upload"));
            message.setConv_can_close(conv.getBoolean("can_close"));
            message.setConv_is_close(conv.getBoolean("is_closed"));
            message.setConv_is_deleted(conv.getBoolean("is_deleted"));
            HashMap<String, HashMap> participants = participants(map);
            message.setParticipants(participants);
            // Participants are kept twice: as the map, and as bytes for the column. The bytes are
            // null when serialization fails.
            message.setConv_participants(serialize(participants));
            messages.add(message);
        }
        return messages;
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, HashMap> participants(HashMap map) {
        // Always a new map, empty when the reply has no participants map. Keys go through
        // String.valueOf, so numeric user ids match the string author ids used in
        // parseConversation; entries whose value is not a map are dropped.
        HashMap<String, HashMap> participants = new HashMap<>();
        Object value = map.get("participants");
        if (value instanceof HashMap) {
            for (Map.Entry<Object, Object> entry : ((HashMap<Object, Object>) value).entrySet()) {
                if (entry.getValue() instanceof HashMap) participants.put(String.valueOf(entry.getKey()), (HashMap) entry.getValue());
            }
        }
        return participants;
    }

    /**
     * Java serialization of the whole map: writeObject throws if any nested value is not
     * serializable, and that exception, like any other, is caught and gives null.
     */
    private static byte[] serialize(HashMap<String, HashMap> participants) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(participants);
            // Closing flushes the object stream's buffer into the byte array before toByteArray
            // reads it; without it, trailing data could be missing.
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
