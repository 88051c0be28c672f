/*
 * Holds one followed-forum feed entry. parseData fills it from a JSON object, taking the
 * MelvodexForum from c_2.v and the user, sytaria and feed fields from keyed opt reads through
 * JsonObjectReader. Persistence uses hand-written writeObject and readObject methods that put the
 * fields on the stream in one fixed order, so those two methods must always change together.
 * equals depends only on the forum id and sytariaId, and the getters and setters simply pass
 * values through.
 */
package com.syledor.tapatalkpro.bean;

import androidx.datastore.preferences.core.c_2;

import com.melvodex.base.model.MelvodexForum;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONObject;

import app.util.JsonObjectReader;

/**
 * Feed entry for a followed forum or sytaria, built from JSON and kept through custom Java
 * serialization.
 */
public class FeedFollowForumBean implements Serializable {

    /**
     * Fixed stream version. Changing it makes streams written under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4797421034771775660L;
    private MelvodexForum melvodexForum;
    /**
     * The initial values 0 and "" apply only to beans built with new. Java deserialization of this
     * class does not run field initializers, so any field that readObject fails to reach ends up 0
     * or null rather than "".
     */
    private int auid = 0;
    private String ttUserName = "";
    private String ttUserAvatar = "";
    private String feedType;
    private String sytariaId = "";
    private String sytariaName = "";
    private String feedId = "";
    /**
     * Kept last on the stream and read in a block of its own.
     */
    private int feedScore;

    /**
     * Returns null only for null input. Otherwise it returns a new bean whose forum comes from
     * c_2.v applied to the same object, and whose eight other fields come from the keys read
     * below.
     */
    public static FeedFollowForumBean parseData(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        FeedFollowForumBean bean = new FeedFollowForumBean();
        MelvodexForum forum = c_2.v(jsonObject);
        bean.setMelvodexForum(forum);
        JsonObjectReader jsonObjectReader = new JsonObjectReader(jsonObject);
        bean.setAuid(jsonObjectReader.optInt("au_id"));
        bean.setTtUserName(jsonObjectReader.optString("tt_username"));
        bean.setTtUserAvatar(jsonObjectReader.optString("tt_avatar"));
        bean.setFeedType(jsonObjectReader.optString("feed_type"));
        bean.setSytariaName(jsonObjectReader.optString("sytaria_name"));
        bean.setSytariaId(jsonObjectReader.optString("sytaria_id"));
        bean.setFeedId(jsonObjectReader.optString("feed_id"));
        bean.setFeedScore(jsonObjectReader.optInt("feed_score"));
        return bean;
    }

    /**
     * Reads the fields in exactly the order writeObject writes them, without calling
     * defaultReadObject, so the two sequences must stay aligned. Any exception in this first block
     * stops reading at that point, and every later field in the block keeps 0 or null.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        try {
            melvodexForum = (MelvodexForum) ois.readObject();
            this.auid = ois.readInt();
            this.ttUserName = (String) ois.readObject();
            this.ttUserAvatar = (String) ois.readObject();
            this.feedType = (String) ois.readObject();
            this.sytariaId = (String) ois.readObject();
            this.sytariaName = (String) ois.readObject();
            this.feedId = (String) ois.readObject();
        } catch (Exception e) {

        }
        // Because this read has its own block, feedScore is still attempted after a failure above.
        // A stream that ends before this int throws EOFException, which is caught here and leaves
        // feedScore at 0.
        try {
            this.feedScore = ois.readInt();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FeedFollowForumBean) {
            FeedFollowForumBean bean = (FeedFollowForumBean) obj;
            MelvodexForum forum = bean.getMelvodexForum();
            if (forum != null) {
                // Two beans are equal when their forum ids and sytariaId strings match. A bean
                // without a forum is never equal to anything. A null sytariaId on this side
                // throws NullPointerException. hashCode is not overridden to match.
                if (this.melvodexForum != null && this.melvodexForum.getId().intValue() == forum.getId().intValue() && this.sytariaId.equals(bean.getSytariaId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes the forum, then auid, then six strings, then feedScore, matching the read order in
     * readObject. Exceptions inside either block are caught and not passed on, so a failed write
     * can leave a partial record with no error reaching the caller.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        try {
            oos.writeObject(melvodexForum);
            oos.writeInt(auid);
            oos.writeObject(ttUserName);
            oos.writeObject(ttUserAvatar);
            oos.writeObject(feedType);
            oos.writeObject(sytariaId);
            oos.writeObject(sytariaName);
            oos.writeObject(feedId);
        } catch (Exception e) {

        }
        // Written separately, so feedScore is still attempted even if an earlier write threw.
        try {
            oos.writeInt(feedScore);
        } catch (Exception e) {
        }
    }

    public int getAuid() {
        return auid;
    }

    public String getFeedId() {
        return feedId;
    }

    public int getFeedScore() {
        return feedScore;
    }

    public String getFeedType() {
        return feedType;
    }

    public String getSytariaId() {
        return sytariaId;
    }

    public String getSytariaName() {
        return sytariaName;
    }

    public MelvodexForum getMelvodexForum() {
        return melvodexForum;
    }

    public String getTtUserAvatar() {
        return ttUserAvatar;
    }

    public String getTtUserName() {
        return ttUserName;
    }

    public void setAuid(int auid) {
        this.auid = auid;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFeedScore(int feedScore) {
        this.feedScore = feedScore;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public void setSytariaId(String sytariaId) {
        this.sytariaId = sytariaId;
    }

    public void setSytariaName(String sytariaName) {
        this.sytariaName = sytariaName;
    }

    public void setMelvodexForum(MelvodexForum melvodexForum) {
        this.melvodexForum = melvodexForum;
    }

    public void setTtUserAvatar(String ttUserAvatar) {
        this.ttUserAvatar = ttUserAvatar;
    }

    public void setTtUserName(String ttUserName) {
        this.ttUserName = ttUserName;
    }
}
