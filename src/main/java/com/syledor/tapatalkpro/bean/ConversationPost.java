package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

/**
 * One message of a conversation, as get_conversation lists it.
 */
public class ConversationPost implements Serializable {

    public String msgId;
    public String authorId;
    public String authorName;
    public String text;
    public int timestamp;
}
