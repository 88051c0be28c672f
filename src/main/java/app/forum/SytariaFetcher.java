/*
 * Sends the subscribed-forum request through its own engine. In onResult it turns the reply's
 * forums array into Sytaria entries, reusing stored ones and building and subscribing new ones. It
 * then merges them into the loader's shared subscribedSubforums: server forums that are not
 * sub-only are added, and listed entries the server did not return are dropped unless they are
 * sub-only or links. The merged list is emitted and the emitter completed, which ends the third
 * stage. The handled flag is set by the caller before sending and read back through isHandled.
 */
package app.forum;

import android.content.Context;

import com.melvodex.base.cache.dao.SytariaDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.SytariaSubscriptionManager;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import rx.Observer;
import app.util.ResponseMap;

public final class SytariaFetcher implements EngineCallback {
    public final MelvodexEngine engine;
    /**
     * Starts as FALSE. SubscribedForumSync sets it to false before each send.
     */
    public Boolean flag = Boolean.FALSE;
    public final SytariaFetchCallback callback;
    public final ForumStatus forumStatus;

    /**
     * The constructor accepts only SytariaCallback, which onResult relies on when it casts the
     * callback back.
     */
    public interface SytariaFetchCallback {
    }

    public SytariaFetcher(ForumStatus forumStatus, Context context, SytariaCallback sytariaCallback) {
        this.callback = sytariaCallback;
        // The engine gets this object as its callback, so replies arrive in onResult.
        this.engine = new MelvodexEngine(this, forumStatus, context.getApplicationContext(), null);
        this.forumStatus = forumStatus;
    }

    @Override // com.melvodex.base.network.engine.EngineCallback
    public final void setHandled(boolean bool) {
        this.flag = bool;
    }

    @Override // com.melvodex.base.network.engine.EngineCallback
    public final void onResult(EngineResponse engineResponse) {
        SytariaFetchCallback fetchCallback = this.callback;
        // With no callback the reply is ignored and nothing is emitted.
        if (fetchCallback != null) {
            SytariaCallback sytariaCallback = (SytariaCallback) fetchCallback;
            HashMap hashMap = (HashMap) engineResponse.getResponse();
            ArrayList arrayList = new ArrayList();
            SubscribedForumSync subscribedForumSync = sytariaCallback.subscribedForumSync;
            // A null reply, or a missing or empty forums array, leaves the server list empty. The
            // merge below can then only remove entries.
            if (hashMap != null) {
                Object[] objArr = (Object[]) hashMap.get("forums");
                if (objArr != null && objArr.length > 0) {
                    for (int i = 0; i < objArr.length; i++) {
                        // Each entry must be a HashMap, or the cast throws ClassCastException.
                        HashMap hashMap2 = (HashMap) objArr[i];
                        SytariaLoader sytariaLoader = subscribedForumSync.sytariaLoader;
                        ForumStatus forumStatus = sytariaLoader.forumStatus;
                        Sytaria sytaria;
                        // Entries without a forum_name are not added to the list, so the merge loop
                        // below never sees a null entry.
                        if (hashMap2 != null && hashMap2.get("forum_name") != null) {
                            ResponseMap responseMap = new ResponseMap(hashMap2);
                            String forumId = responseMap.getString("forum_id");
                            SytariaDao sytariaDao = TkForumDaoCore.getSytariaDao();
                            // A sytaria already stored for this forum and forum_id is reused as it
                            // is. The fields below are filled only for a new one.
                            sytaria = sytariaDao.fetchSytaria(forumStatus.getForumId(), forumId);
                            if (sytaria == null) {
                                sytaria = new Sytaria();
                                sytaria.setMelvodexForumId(forumStatus.getForumId());
                                sytaria.setSytariaId((String) hashMap2.get("forum_id"));
                                // Marks new posts only once per sytaria id.
                                if (hashMap2.containsKey("new_post") && ((Boolean) hashMap2.get("new_post")).booleanValue() && !forumStatus.checkNewPost(sytaria.getSytariaId())) {
                                    forumStatus.addNewPostForForum(sytaria.getSytariaId());
                                }
                                try {
                                    // forum_name arrives as bytes and is decoded as UTF-8. If the
                                    // cast or the decoding fails, the error is printed and the
                                    // name stays unset, but the entry is still kept.
                                    sytaria.setName(new String((byte[]) hashMap2.get("forum_name"), "UTF-8"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // When can_subscribe is missing, the field is left untouched below
                                // API level 4 and set to false from level 4 on.
                                if (hashMap2.containsKey("can_subscribe")) {
                                    sytaria.setCanSubscribe((Boolean) hashMap2.get("can_subscribe"));
                                } else if (forumStatus.getApiLevel() >= 4) {
                                    sytaria.setCanSubscribe(Boolean.FALSE);
                                }
                                sytaria.setUrl((String) hashMap2.get("url"));
                                if (hashMap2.containsKey("sub_only")) {
                                    sytaria.setIsSubOnly((Boolean) hashMap2.get("sub_only"));
                                }
                                // is_protected and can_create_poll default to false when absent,
                                // whereas a missing sub_only or subscribe_mode leaves its field
                                // untouched.
                                if (hashMap2.containsKey("is_protected")) {
                                    sytaria.setIsProtected((Boolean) hashMap2.get("is_protected"));
                                } else {
                                    sytaria.setIsProtected(Boolean.FALSE);
                                }
                                // Having subscribe_mode also marks the entry as having a
                                // notification mode. The value must be an Integer.
                                if (hashMap2.containsKey("subscribe_mode")) {
                                    sytaria.setHasNotificationMode(Boolean.TRUE);
                                    sytaria.setNotificationMode((Integer) hashMap2.get("subscribe_mode"));
                                }
                            }
                            // Marks the sytaria subscribed locally and registers it with the
                            // subscription manager.
                            if (!sytaria.isSubscribe()) {
                                sytaria.setSubscribe(Boolean.TRUE);
                                new SytariaSubscriptionManager(sytariaLoader.context).subscribe(sytaria, forumStatus.melvodexForum);
                            }
                            // Unlike the fields above, can_create_poll is applied to both stored
                            // and new entries.
                            if (hashMap2.containsKey("can_create_poll")) {
                                sytaria.setCanCreatePoll((Boolean) hashMap2.get("can_create_poll"));
                            } else {
                                sytaria.setCanCreatePoll(Boolean.FALSE);
                            }
                        } else {
                            sytaria = null;
                        }
                        if (sytaria != null) {
                            arrayList.add(sytaria);
                        }
                    }
                }
            }
            SytariaLoader sytariaLoader = subscribedForumSync.sytariaLoader;
            // Adds server forums that are not yet listed and are not sub-only. Sub-only entries
            // enter the list only through the first two stages.
            for (Sytaria sytaria : (ArrayList<Sytaria>) arrayList) {
                if (!sytariaLoader.subscribedSubforums.contains(sytaria) && !sytaria.isSubOnly()) {
                    sytariaLoader.subscribedSubforums.add(sytaria);
                }
            }
            // Drops listed entries the server did not return, but keeps sub-only and link entries.
            // Example: the list holds A (plain) and B (sub-only), and the server returns C. The
            // loop above makes it A, B, C, and this loop removes A, leaving B and C.
            // Iterator.remove avoids ConcurrentModificationException.
            Iterator<Sytaria> iterator = sytariaLoader.subscribedSubforums.iterator();
            while (iterator.hasNext()) {
                Sytaria next = iterator.next();
                if (!arrayList.contains(next) && !next.isSubOnly() && !next.isLinkSytaria()) {
                    iterator.remove();
                }
            }
            ArrayList<Sytaria> subscribedSubforums = sytariaLoader.subscribedSubforums;
            // Completing here lets the loader move on to SytariaUploader.
            Observer observer = sytariaCallback.emitter;
            // The shared list itself is emitted, not a copy, so the last stage and subscribers
            // work on the same object.
            observer.onNext(subscribedSubforums);
            observer.onCompleted();
        }
    }

    @Override // com.melvodex.base.network.engine.EngineCallback
    public final boolean isHandled() {
        return this.flag;
    }
}
