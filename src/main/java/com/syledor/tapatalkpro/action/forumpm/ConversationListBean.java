package com.syledor.tapatalkpro.action.forumpm;

import com.syledor.tapatalkpro.bean.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a forum's conversation list (get_conversations), as the list shows it and caches
 * its first page.
 */
public class ConversationListBean implements Serializable {

    private int totalCount;
    private int unreadCount;
    private List<Conversation> list = new ArrayList<>();

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public List<Conversation> getList() {
        return list;
    }
}
