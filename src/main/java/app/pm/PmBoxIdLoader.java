/*
 * Learns a forum's inbox and sent box ids from an engine reply. It reads the entries under
 * "posts", or under "list" when "posts" is absent, and matches box_type "INBOX" or "SENT". Then it
 * points the owning fragment's private message at the right box and reloads it. Once both ids are
 * known it saves them with the forum id and the current time. The engine reports back to this
 * object. The ids live in fields, so an id from an earlier reply survives a later reply that lacks
 * it.
 */
package app.pm;

import android.content.Context;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.PmBoxId;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.Date;
import java.util.HashMap;

import app.base2.ForumActivity;
import app.pm2.OwnerCallback;
import app.pm2.PrivateMessageFragment;
import app.util.StringUtils;

public final class PmBoxIdLoader implements EngineCallback {
    public final ForumStatus forumStatus;
    public final MelvodexEngine engine;
    /**
     * Null until a reply names an INBOX entry. The same holds for sentBoxId with a SENT entry.
     */
    public String inboxBoxId;
    public String sentBoxId;
    public PmBoxListener listener;
    /**
     * Set by setHandled whatever the argument is, and returned by isHandled.
     */
    public boolean finished;

    public PmBoxIdLoader(ForumActivity activity,
                           ForumStatus forumStatus) {
        Context context = activity.getApplicationContext();

        this.engine = new MelvodexEngine(this, forumStatus, context, null);
        this.forumStatus = forumStatus;
    }

    @Override
    public final void setHandled(boolean handled) {
        finished = true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(EngineResponse response) {
        // Any cast or lookup failure is printed and then ignored. The listener step still runs
        // with whatever ids are already set, possibly null.
        try {
            HashMap<String, Object> map = (HashMap<String, Object>) response.getResponse();
            Object[] items;
            // "posts" wins when both keys are present.
            if (map.containsKey("posts")) {
                items = (Object[]) map.get("posts");
            } else {
                items = (Object[]) map.get("list");
            }
            if (items != null) {
                for (Object rawItem: items) {
                    HashMap<String, Object> item = (HashMap<String, Object>) rawItem;
                    // Entries without box_type are skipped. Types other than INBOX and SENT are
                    // ignored. A later matching entry overwrites an earlier one.
                    if (item.containsKey("box_type")) {
                        if (item.get("box_type").equals("INBOX")) {
                            inboxBoxId = (String) item.get("box_id");
                        } else if (item.get("box_type").equals("SENT")) {
                            sentBoxId = (String) item.get("box_id");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener must be an OwnerCallback, because its owner fragment is read through a
        // cast.
        if (listener != null) {
            PrivateMessageFragment fragment = ((OwnerCallback) listener).owner;
            // The inbox id is used only when pmType is not "mypm" and the message is an inbox
            // message. Every other case gets the sent id. For example, an inbox message under
            // "mypm" gets sentBoxId.
            if (!"mypm".equals(fragment.pmType) && fragment.privateMessage.isInbox()) {
                fragment.privateMessage.setBoxId(inboxBoxId);
            } else {
                fragment.privateMessage.setBoxId(sentBoxId);
            }
            fragment.reloadMessages();
        }

        // Stored only when both ids are non-empty. Each store replaces the row with a fresh Date.
        if (!StringUtils.isEmpty(inboxBoxId) && !StringUtils.isEmpty(sentBoxId)) {
            TkForumDaoCore.getPmBoxIdDao()
                    .insertOrReplace(new PmBoxId(forumStatus.getForumId(), new Date(), inboxBoxId, sentBoxId));
        }
    }

    @Override
    public final boolean isHandled() {
        return finished;
    }

    /**
     * A marker with no methods. onResult casts it to OwnerCallback.
     */
    public interface PmBoxListener {
    }
}
