/*
 * Rebuilds the XML-RPC value tree from SAX events with a stack of open containers and a stack of
 * member names, keeping the first value outside any container as the root. When the document ends,
 * the root decides the outcome. An array is walked recursively into Sytaria rows; a struct is read
 * for its result text, reason and url. The walk also records, in the shared ForumStatus, each
 * forum whose new_post flag is set.
 */
package com.melvodex.base.network.engine;

import android.util.Base64;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;

/**
 * Reads the XML-RPC answer of "get_forum" as it streams: the array of forum structs becomes
 * {@link #subforums}, every forum of the tree in order (a parent after its children), level 1 being
 * the categories. A struct answer with result false gives {@link #errorMessage} instead.
 */
public final class SytariaXmlHandler extends DefaultHandler {

    public final ForumStatus forumStatus;
    public final ArrayList<Sytaria> subforums = new ArrayList<>();
    public String errorMessage;
    /**
     * Stays -1 when the answer has no integer result_reason.
     */
    public int resultReason = -1;
    public String resultUrl;

    // open containers (HashMap for struct, ArrayList for array) and the member names of structs
    private final Deque<Object> containers = new ArrayDeque<>();
    private final Deque<String> names = new ArrayDeque<>();
    /**
     * Both element handlers clear text, so it holds only the characters since the latest tag and
     * whitespace between tags never reaches a value.
     */
    private final StringBuilder text = new StringBuilder();
    /**
     * null inside a value whose content has not been added yet, a tag name once a scalar tag
     * opens, and "" after the value has been added.
     */
    private String type;
    private Object root;

    public SytariaXmlHandler(ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String tag = localName == null || localName.isEmpty() ? qName : localName;
        text.setLength(0);
        switch (tag) {
            case "struct":
                containers.push(new HashMap<String, Object>());
                break;
            case "array":
                containers.push(new ArrayList<Object>());
                break;
            case "value":
                type = null;
                break;
            case "member":
            case "data":
            case "name":
                break;
            default:
                // Any other tag, such as string or int, is a scalar type; recording it stops the
                // closing value tag from adding the raw text a second time.
                type = tag;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = localName == null || localName.isEmpty() ? qName : localName;
        switch (tag) {
            case "name":
                names.push(text.toString().trim());
                break;
            case "struct":
            case "array":
                add(containers.pop());
                break;
            case "value":
                // a value without a type tag is a string
                if (type == null) add(text.toString());
                // Marks the value as used, so reaching an enclosing value's end tag with no add in
                // between does not add text again.
                type = "";
                break;
            case "string": case "int": case "i4": case "i8": case "boolean": case "double": case "base64":
            case "dateTime.iso8601": case "nil":
                // dateTime.iso8601 falls to the default of scalar and stays the raw string; nil
                // adds a null entry.
                add(scalar(tag, text.toString()));
                break;
            default:
        }
        text.setLength(0);
    }

    private static Object scalar(String tag, String s) {
        switch (tag) {
            case "int": case "i4": return Integer.valueOf(s.trim());
            case "i8": return Long.valueOf(s.trim());
            case "boolean": return "1".equals(s.trim()) || "true".equalsIgnoreCase(s.trim());
            case "double": return Double.valueOf(s.trim());
            case "base64": return Base64.decode(s.trim(), Base64.DEFAULT);
            case "nil": return null;
            default: return s;
        }
    }

    @SuppressWarnings("unchecked")
    private void add(Object value) {
        // This matters for struct and array, whose value tag left type null; without it the
        // closing value tag would add its text as a string beside the container.
        type = type == null ? "" : type;
        Object parent = containers.peek();
        // A struct member takes the most recent name pushed at a closing name tag. Names form a
        // stack, so inner members pop their own names first, and the name child is popped only
        // when its array closes.
        if (parent instanceof HashMap) {
            ((HashMap<String, Object>) parent).put(names.isEmpty() ? "" : names.pop(), value);
        } else if (parent instanceof ArrayList) {
            ((ArrayList<Object>) parent).add(value);
        } else if (root == null) {
            // Only the first top-level value becomes the root; later ones are dropped.
            root = value;
        }
    }

    @Override
    public void endDocument() {
        if (root instanceof ArrayList) {
            for (Object o : (ArrayList<?>) root) {
                // Top-level forums start at parent level 0 and category id "", so each becomes a
                // level 1 category whose own id is its category id.
                if (o instanceof HashMap) build((HashMap<?, ?>) o, 0, "");
            }
        } else if (root instanceof HashMap) {
            HashMap<?, ?> map = (HashMap<?, ?>) root;
            errorMessage = text(map.get("result_text"));
            if (map.get("result_reason") instanceof Integer) resultReason = (Integer) map.get("result_reason");
            resultUrl = text(map.get("result_url"));
        }
    }

    private Sytaria build(HashMap<?, ?> map, int parentLevel, String categoryId) {
        // A struct without forum_name yields null and none of its children are visited.
        if (map.get("forum_name") == null) return null;
        Sytaria sytaria = new Sytaria();
        int level = parentLevel + 1;
        String id = text(map.get("forum_id"));
        sytaria.setIsCategory(level == 1);
        sytaria.setLevel(level);
        // Worked case: category 3 with child 7 and grandchild 12 gives 7 level 2 and 12 level 3,
        // both with category id 3.
        sytaria.setCategoryForumId(level == 1 ? id : categoryId);
        sytaria.setSytariaId(id);
        // forumStatus must be non-null here, as getForumId is called on it for every forum.
        sytaria.setMelvodexForumId(forumStatus.getForumId());
        if (Boolean.TRUE.equals(map.get("new_post")) && !forumStatus.checkNewPost(id)) forumStatus.addNewPostForForum(id);
        sytaria.setName(text(map.get("forum_name")));
        sytaria.setLogoUrl(text(map.get("logo_url")));
        sytaria.setUrl(text(map.get("url")));
        if (map.containsKey("can_subscribe")) {
            sytaria.setCanSubscribe(Boolean.TRUE.equals(map.get("can_subscribe")));
        } else if (forumStatus.getApiLevel() >= 4) {
            sytaria.setCanSubscribe(false);
        }
        sytaria.setIsSubOnly(Boolean.TRUE.equals(map.get("sub_only")));
        sytaria.setIsProtected(Boolean.TRUE.equals(map.get("is_protected")));
        sytaria.setDescription(text(map.get("description")));
        if (map.get("subscribe_mode") instanceof Integer) {
            sytaria.setHasNotificationMode(true);
            sytaria.setNotificationMode((Integer) map.get("subscribe_mode"));
        }
        sytaria.setSubscribe(Boolean.TRUE.equals(map.get("is_subscribed")));
        Object children = map.get("child");
        if (children instanceof ArrayList && !((ArrayList<?>) children).isEmpty()) {
            sytaria.setHasChild(true);
            for (Object child : (ArrayList<?>) children) {
                if (!(child instanceof HashMap)) continue;
                // The child is added to subforums inside this call, before this forum; its parent
                // id and name are set on the same object afterwards.
                Sytaria sub = build((HashMap<?, ?>) child, level, sytaria.getCategoryForumId());
                if (sub != null) {
                    sub.setParentForumId(id);
                    sub.setParentForumName(sytaria.getName());
                }
            }
        }
        subforums.add(sytaria);
        return sytaria;
    }

    private static String text(Object value) {
        if (value == null) return null;
        // base64 values arrive as byte[] from scalar and are read back as UTF-8 text.
        if (value instanceof byte[]) return new String((byte[]) value, StandardCharsets.UTF_8);
        return value.toString();
    }
}
