/*
 * Holds per-forum start-up values: an unread notification count, invite and link flags, a welcome
 * message with its switch, and owner and adult flags. Persistence goes through hand-written
 * writeObject and readObject methods that handle the fields in the same fixed order. Each group of
 * fields sits in its own try block in both methods, so a failure in one group does not stop the
 * next group from being attempted.
 */
package com.syledor.tapatalkpro.bean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ForumInitiateData implements Serializable {
    private static final long serialVersionUID = 5710101127764452997L;

    private int unreadNotificationCount = 0;
    private boolean ttInvite;
    /**
     * Has no accessor but is still written and read between ttInvite and isRLinkEnabled. Removing
     * it from only one of the two methods would shift every later value on the stream.
     */
    @Deprecated
    private int mChatOption = 0;
    /**
     * Initializers such as true here apply only to objects made with new. Deserialization skips
     * them, so if readObject cannot read a field it ends up 0, null or false: isRLinkEnabled
     * becomes false, not true.
     */
    private boolean isRLinkEnabled = true;
    private String welcomeMessage;
    private boolean enableWelcomeMessage = true;
    private boolean isOwner = false;
    private boolean isAdultForum = false;

    /**
     * The count, invite flag and chat option are read as boxed objects because writeObject writes
     * them with writeObject. The remaining fields are read as primitives. A stream that does not
     * match makes the cast or read throw, and the catch leaves that group at its default.
     */
    private void readObject(ObjectInputStream ois) {
        try {
            this.unreadNotificationCount = (Integer) ois.readObject();
        } catch (Exception ignored) {
        }
        try {
            this.ttInvite = (Boolean) ois.readObject();
            this.mChatOption = (Integer) ois.readObject();
        } catch (Exception ignored) {
        }
        try {
            isRLinkEnabled = ois.readBoolean();
        } catch (Exception ignored) {
        }
        try {
            welcomeMessage = (String) ois.readObject();
        } catch (Exception ignored) {
        }
        try {
            enableWelcomeMessage = ois.readBoolean();
        } catch (Exception ignored) {
        }
        try {
            // isOwner and isAdultForum share one block, so a failure reading isOwner also skips
            // isAdultForum.
            isOwner = ois.readBoolean();
            isAdultForum = ois.readBoolean();
        } catch (Exception ignored) {
        }
    }

    /**
     * The int and the first two flags are autoboxed through writeObject, and the later flags are
     * written as raw booleans. readObject depends on exactly this mix.
     */
    private void writeObject(ObjectOutputStream oos) {
        try {
            oos.writeObject(unreadNotificationCount);
        } catch (Exception ignored) {
        }
        try {
            oos.writeObject(ttInvite);
            oos.writeObject(mChatOption);
        } catch (Exception ignored) {
        }
        try {
            oos.writeBoolean(isRLinkEnabled);
        } catch (Exception ignored) {
        }
        try {
            oos.writeObject(welcomeMessage);
        } catch (IOException ignored) {
        }
        try {
            oos.writeBoolean(enableWelcomeMessage);
        } catch (Exception ignored) {
        }
        try {
            oos.writeBoolean(isOwner);
            oos.writeBoolean(isAdultForum);
        } catch (IOException ignored) {
        }
    }

    public int getUnreadNotificationCount() {
        return unreadNotificationCount;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public boolean isAdultForum() {
        return isAdultForum;
    }

    public boolean isEnableWelcomeMessage() {
        return enableWelcomeMessage;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public boolean isRLinkEnabled() {
        return isRLinkEnabled;
    }

    public boolean isTtInvite() {
        return ttInvite;
    }

    public void setAdultForum(boolean adultForum) {
        isAdultForum = adultForum;
    }

    public void setEnableWelcomeMessage(boolean enableWelcomeMessage) {
        this.enableWelcomeMessage = enableWelcomeMessage;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setRLinkEnabled(boolean RLinkEnabled) {
        isRLinkEnabled = RLinkEnabled;
    }

    public void setTtInvite(boolean ttInvite) {
        this.ttInvite = ttInvite;
    }

    public void setUnreadNotificationCount(int unreadNotificationCount) {
        this.unreadNotificationCount = unreadNotificationCount;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

}
