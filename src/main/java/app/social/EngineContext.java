/*
 * Holds the application context and forum status that engine calls need. It also nests two plain
 * holders: a message result (text plus success flag) that PostResultCallback fills, and the
 * message parameters that CreateMessageOnSubscribe sends.
 */
package app.social;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

public final class EngineContext {
    public final Context context;
    public final ForumStatus forumStatus;

    public EngineContext(Context context, ForumStatus forumStatus) {
        this.context = context.getApplicationContext();
        this.forumStatus = forumStatus;
    }

    public static final class  MessageResult {
        public String message;
        public boolean success;
    }

    public static final class MessageParams {
        public String subject;
        public byte[][] attachments;
        public byte[] thumbnail;
        public byte[] photo;
        public String[] attachmentNames;
        public String extra;
    }
}
