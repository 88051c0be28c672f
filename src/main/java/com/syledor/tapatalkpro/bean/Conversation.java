/*
 * Holds one forum conversation for display: its id, subject, preview text, timing fields, the last
 * poster, the members taking part and whether there is a new post. The participant map and the
 * post list are created empty and have no setters, so callers fill them through the objects their
 * getters return. The class is Serializable, so it can be passed whole between screens.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A conversation (private talk of several members) of a forum, as lists show it.
 */
public class Conversation implements Serializable {

    private String conv_id;
    private String conv_subject;
    private String content;
    /**
     * A plain int with no unit conversion anywhere in this class, unlike last_conv_time, which is
     * kept as text.
     */
    private int timestamp;
    private String last_conv_time;
    private String last_user_id;
    /**
     * Keyed by user id and never reassigned after creation, so getPartcipated never returns null.
     */
    private HashMap<String, Participant> partcipated = new HashMap<>();
    private boolean new_post;
    /**
     * Stays empty for list entries. Only the answer for a single opened conversation adds messages
     * to it.
     */
    private ArrayList<ConversationPost> posts = new ArrayList<>();
    private boolean selected;

    public String getConv_id() {
        return conv_id;
    }

    public void setConv_id(String conv_id) {
        this.conv_id = conv_id;
    }

    public String getConv_subject() {
        return conv_subject;
    }

    public void setConv_subject(String conv_subject) {
        this.conv_subject = conv_subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getLast_conv_time() {
        return last_conv_time;
    }

    public void setLast_conv_time(String last_conv_time) {
        this.last_conv_time = last_conv_time;
    }

    public String getLast_user_id() {
        return last_user_id;
    }

    public void setLast_user_id(String last_user_id) {
        this.last_user_id = last_user_id;
    }

    /** The members taking part, by user id. */
    public HashMap<String, Participant> getPartcipated() {
        return partcipated;
    }

    public boolean isNew_post() {
        return new_post;
    }

    /**
     * Takes a boxed Boolean so that a missing value maps to false rather than failing on unboxing.
     */
    public void setNew_post(Boolean new_post) {
        this.new_post = Boolean.TRUE.equals(new_post);
    }

    public boolean isSelected() {
        return selected;
    }


    /** The messages of get_conversation's answer; empty in a list. */
    public ArrayList<ConversationPost> getPosts() {
        return posts;
    }
}
