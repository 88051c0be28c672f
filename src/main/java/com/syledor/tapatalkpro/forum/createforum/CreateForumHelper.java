/*
 * Reads and edits the locally stored list of forums the user created, kept as a
 * LocalCreateForumCache in the file AccountOrderStore names. getForumList converts each stored
 * CreateForum into a MelvodexForum flagged as locally created. removeForum loads the list, drops
 * the first entry with a matching url and writes the whole list back. CreateForum serializes its
 * three fields by hand in a fixed order.
 */
package com.syledor.tapatalkpro.forum.createforum;

import android.content.Context;

import androidx.room.m_2;

import app.util.StringUtils;
import store.AccountOrderStore;

import com.syledor.tapatalkpro.cache.LocalCreateForumCache;
import com.melvodex.base.cache.file.BaseCacheObject;
import com.melvodex.base.model.MelvodexForum;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public final class CreateForumHelper {

    /**
     * Turns locally created forums into MelvodexForum entries, using the url hash as the id and
     * the creation time for both last visit and order.
     */
    public static ArrayList<MelvodexForum> getForumList(Context context) {
        ArrayList<CreateForum> forumList = loadCreateForumList(context);
        if (m_2.G(forumList)) return new ArrayList<>();

        ArrayList<MelvodexForum> results = new ArrayList<>(forumList.size());
        for (CreateForum forum : forumList) {
            MelvodexForum melvodexForum = new MelvodexForum();
            // The id is the url's hashCode, so two entries with the same url get the same id, and
            // distinct urls can also collide.
            melvodexForum.setId(forum.url.hashCode());
            melvodexForum.setName(forum.name);
            melvodexForum.setUrl(forum.url);
            melvodexForum.setLastVisitTimestamp(forum.createTimestamp);
            melvodexForum.setListOrder(forum.createTimestamp);
            melvodexForum.setLocalCreatedForum(true);
            results.add(melvodexForum);
        }

        return results;
    }

    public static ArrayList<CreateForum> loadCreateForumList(Context context) {
        String fileName = AccountOrderStore.getLocalCreateForumFile(context);
        BaseCacheObject cacheObject = AccountOrderStore.readCache(fileName, true);
        // Any other result, null included, gives a new empty list; on success the cache object's
        // own list is returned, not a copy.
        if (cacheObject instanceof LocalCreateForumCache) {
            return ((LocalCreateForumCache) cacheObject).forumList;
        }

        return new ArrayList<>();
    }

    public static void removeForum(Context context, String forumUrl) {
        if (StringUtils.isEmpty(forumUrl)) return;

        ArrayList<CreateForum> forumList = loadCreateForumList(context);
        if (m_2.G(forumList)) return;

        // Only the first matching url is removed, and breaking right after remove avoids stepping
        // past the element that shifts into index i.
        for (int i = 0; i < forumList.size(); i++) {
            if (forumUrl.equals(forumList.get(i).url)) {
                forumList.remove(i);
                break;
            }
        }

        // The cache is rebuilt and written even when no url matched, which rewrites the same
        // contents.
        LocalCreateForumCache forumCache = new LocalCreateForumCache();
        forumCache.forumList = forumList;

        String fileName = AccountOrderStore.getLocalCreateForumFile(context);
        AccountOrderStore.writeCache(forumCache, fileName);
    }

    public static final class CreateForum implements Serializable {

        public String name = "";
        public String url = "";
        public long createTimestamp;

        public CreateForum(String forumName, String forumUrl) {
            // Null arguments become empty strings, so getForumList can call url.hashCode on
            // entries built here.
            name = forumName == null ? "" : forumName;
            url = forumUrl == null ? "" : forumUrl;
            createTimestamp = System.currentTimeMillis();
        }

        /**
         * Writes name, url, then the timestamp boxed as a Long; readObject must read in this same
         * order and cast the third value back to Long.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            out.writeObject(name);
            out.writeObject(url);
            out.writeObject(createTimestamp);
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            name = (String) in.readObject();
            url = (String) in.readObject();
            createTimestamp = (Long) in.readObject();
        }

        /**
         * Changing this value makes previously written cache files fail to deserialize.
         */
        private static final long serialVersionUID = 7371608796829946293L;
    }

}
