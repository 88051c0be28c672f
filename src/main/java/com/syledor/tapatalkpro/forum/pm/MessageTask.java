package com.syledor.tapatalkpro.forum.pm;

import android.app.Activity;
import android.content.Context;

import com.melvodex.base.cache.dao.PmBoxIdDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.cache.dao.entity.PmBoxId;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.ForumStatusAction;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.pm2.ForumStatusCallback;
import app.pm2.MessageFetchEngineCallback;
import app.util.StringUtils;
import messaging.BaseTask;

/**
 * Fetches one page (10 rows from page) of a forum's conversations, or of its PM box, into the
 * local message table (MessageFetchEngineCallback stores them). Runs on a task queue thread.
 */
public final class MessageTask extends BaseTask {

    public enum BoxType { Inbox, SendBox }

    public final Context context;
    public final Object listener;
    public final int page;
    public ForumStatus forum;
    public boolean ready = true;
    public BoxType boxType = BoxType.Inbox;
    public String inboxId = "";
    public String sendBoxId = "";
    public ArrayList<Message> messages;

    public MessageTask(ForumStatus forumStatus, Activity activity) {
        this(forumStatus, activity, null, 0);
    }

    public MessageTask(ForumStatus forumStatus, Activity activity, Object listener, int page) {
        this.forum = forumStatus;
        this.context = activity.getApplicationContext();
        this.listener = listener;
        this.page = page;
    }

    @Override
    public void run() {
        new ForumStatusAction(context, forum.melvodexForum).loadSync(true, new ForumStatusCallback(this));
        if (!ready || forum == null || !forum.isLogin()) {
            return;
        }
        ArrayList<Object> args = new ArrayList<>();
        if (!forum.isSupportConversation()) {
            loadBoxIds();
            args.add(boxType == BoxType.Inbox ? inboxId : sendBoxId);
        }
        args.add(page);
        args.add(page + 9);
        new MelvodexEngine(new MessageFetchEngineCallback(this), forum, context, null)
                .sendSyncList(forum.isSupportConversation() ? "get_conversations" : "get_box", args);
    }

    /** The stored box ids of the forum, or else the ones get_box_info names (then stored). */
    @SuppressWarnings("unchecked")
    public final void loadBoxIds() {
        List<PmBoxId> stored = TkForumDaoCore.getPmBoxIdDao().queryBuilder()
                .where(PmBoxIdDao.Properties.Fid.eq(forum.getForumId())).list();
        if (!stored.isEmpty()) {
            inboxId = stored.get(0).getInboxId();
            sendBoxId = stored.get(0).getSendBoxId();
            return;
        }
        new MelvodexEngine(new AbstractEngineCallback() {
            @Override
            public void onResult(EngineResponse response) {
                if (!(response.getResponse() instanceof HashMap)) return;
                HashMap<String, Object> map = (HashMap<String, Object>) response.getResponse();
                Object[] items = (Object[]) (map.containsKey("posts") ? map.get("posts") : map.get("list"));
                if (items == null) return;
                for (Object raw : items) {
                    HashMap<String, Object> item = (HashMap<String, Object>) raw;
                    if ("INBOX".equals(item.get("box_type"))) inboxId = String.valueOf(item.get("box_id"));
                    else if ("SENT".equals(item.get("box_type"))) sendBoxId = String.valueOf(item.get("box_id"));
                }
            }
        }, forum, context, null).sendSyncList("get_box_info", new ArrayList());
        if (!StringUtils.isEmpty(inboxId) && !StringUtils.isEmpty(sendBoxId)) {
            TkForumDaoCore.getPmBoxIdDao().insertOrReplace(new PmBoxId(forum.getForumId(), new Date(), inboxId, sendBoxId));
        }
    }
}
