/*
 * Builds one recommendation card for the feed from a card descriptor plus a response object shared
 * by all cards. parseData reads the descriptor's feed_type and calls the one static getter for
 * that card kind. The getter pulls that kind's section out of the response and caps its length.
 * The resulting list becomes dataList, and the display fields title, iconUrl, subTitle and the two
 * CardActionName values are set alongside it. Only the identity strings and dataList are
 * persisted, through paired writeObject and readObject methods, and parseData returns null when
 * the chosen section is empty so the card can be dropped.
 */
package com.syledor.tapatalkpro.bean;

import android.content.Context;
import android.text.Html;

import androidx.datastore.preferences.core.c_2;
import androidx.room.m_2;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import app.forum.ForumManager;

import feed.TrendingTopicItem;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonObjectReader;
import app.util.StringUtils;
import app.util.TimeFormatter;
import app.util.TimeUtils;
import app.util.ValueConverter;

public class FeedRecommendDataModel implements Serializable {
    public static final String KEY_GLOBAL = "global";

    private String feedType, forumName, forumID, feedId, flogo, fheaderImage;
    /**
     * Raw list whose element type depends on feedType: MelvodexForum for recommend_forums,
     * TrendingTopicItem for trendinglist, trend_tags and blogs, FeedGalleryVM for gallery, and
     * InterestTagBean for category.
     */
    private ArrayList dataList;
    /**
     * Transient and never written by writeObject, so a deserialized model has these set to null.
     * Only parseData fills them.
     */
    public transient String title, iconUrl, subTitle, startTime, endTime;

    public transient CardActionName headMoreActionName;
    public transient CardActionName seeMoreActionName;
    /**
     * Looked up from ForumManager by the descriptor's fid. It is transient, so it is null after
     * deserialization.
     */
    public transient MelvodexForum mMelvodexForum;
    public transient boolean inForum;
    private static final long serialVersionUID = -6324560909031963708L;

    /**
     * Returns null for a null or empty response or a missing gallery object. Otherwise it wraps
     * the list that FeedGalleryVM builds from the array stored under feedId, passing forumId
     * through ValueConverter.toInteger with 0 as the fallback.
     */
    public static ArrayList<FeedGalleryVM> getForumGallery(JSONObject response, String feedId, String forumId, int portraitWidth, int landscapeWidth) {
        if (response == null || response.length() == 0) {
            return null;
        }
        JSONObject galleryObject = response.optJSONObject("gallery");
        if (galleryObject == null) return null;
        return new ArrayList<>(
                FeedGalleryVM.optFeedGalleryVMListInTKFeedOrGalleryActivity(
                        galleryObject.optJSONArray(feedId),
                        portraitWidth,
                        landscapeWidth,
                        ValueConverter.toInteger(forumId, 0)));
    }


    /**
     * Takes the topics array under trendinglist, then under the key feedId, and parses at most the
     * first five entries. Entries that parse to null are dropped but still use one of the five
     * slots: eight topics with one null among the first five yield four items. A missing feedId
     * object or topics array gives an empty list, not null.
     */
    public static ArrayList<TrendingTopicItem> getForumTrending(Context context, JSONObject response, String feedId) {
        if (response == null || response.length() == 0) {
            return null;
        }
        JSONObject trendingjs = response.optJSONObject("trendinglist");
        if (trendingjs == null) return null;
        ArrayList<TrendingTopicItem> dataList = new ArrayList<>();
        JSONObject jsonObject = trendingjs.optJSONObject(feedId);
        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.optJSONArray("topics");
            // Read once and passed to every parse call, so all items use the same time style.
            boolean isRalTime = TimeUtils.isRelativeTimeEnabled(context);
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                if (i < 5) {
                    TrendingTopicItem item = TrendingTopicItem.parse(context, isRalTime, jsonArray.optJSONObject(i));
                    if (item != null) {
                        dataList.add(item);
                    }
                } else {
                    break;
                }
            }
        }
        return dataList;
    }

    /**
     * Returns null when the response is empty or has no top-level trending array. Otherwise it
     * adds the parse result for each of the first five entries, in array order.
     */
    public static ArrayList<TrendingTopicItem> getGlobalTrending(Context context, JSONObject response) {
        if (response == null || response.length() == 0) {
            return null;
        }
        JSONArray trendingArray = response.optJSONArray("trending");
        if (trendingArray == null) return null;
        ArrayList<TrendingTopicItem> dataList = new ArrayList<>();
        boolean isRalTime = TimeUtils.isRelativeTimeEnabled(context);
        for (int i = 0; i < trendingArray.length(); i++) {
            if (i < 5) {
                dataList.add(TrendingTopicItem.parse(context, isRalTime, trendingArray.optJSONObject(i)));
            } else {
                break;
            }
        }
        return dataList;
    }

    /**
     * Returns null only for a null or empty response. A missing blogs section, or no entry for
     * forumId, yields an empty list. At most the first five array entries are converted, and
     * entries that c_2.s turns into null are skipped.
     */
    public static ArrayList<TrendingTopicItem> getRecommendBlog(Context context, JSONObject response, String forumId) {
        if (response == null || response.length() == 0) {
            return null;
        }
        ArrayList<TrendingTopicItem> dataList = new ArrayList<>();
        JSONObject jBlogs = response.optJSONObject("blogs");
        if (jBlogs == null) return dataList;
        JSONObject jData = jBlogs.optJSONObject(forumId);
        if (jData != null) {
            JSONArray jsonArray = jData.optJSONArray("blogs");
            boolean isRalTime = TimeUtils.isRelativeTimeEnabled(context);

            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (i < 5) {
                        BlogListItem blogItem = c_2.s(jsonArray.optJSONObject(i));
                        TrendingTopicItem item;
                        if (blogItem == null) {
                            item = null;
                        } else {
                            // blog entries are shown as trending items of type 3
                            item = new TrendingTopicItem();
                            item.blogItem = blogItem;
                            item.type = 3;
                            item.title = blogItem.getBlogTitle();
                            item.userName = item.blogItem.getUserName();
                            // The image is chosen in this order: the preview bean's thumb URL,
                            // then its origin URL, then the blog's own preview image. When there
                            // is no preview bean, only the preview image is tried.
                            if (item.blogItem.getPreviewInfoBean() != null) {
                                if (StringUtils.isNotEmpty(blogItem.getPreviewInfoBean().getThumbUrl())) {
                                    item.imageUrl = blogItem.getPreviewInfoBean().getThumbUrl();
                                } else if (StringUtils.isNotEmpty(blogItem.getPreviewInfoBean().getOriginUrl())) {
                                    item.imageUrl = blogItem.getPreviewInfoBean().getOriginUrl();
                                } else if (StringUtils.isNotEmpty(blogItem.getPreviewImage())) {
                                    item.imageUrl = blogItem.getPreviewImage();
                                }
                            } else if (StringUtils.isNotEmpty(item.blogItem.getPreviewImage())) {
                                item.imageUrl = item.blogItem.getPreviewImage();
                            }
                            // A timestamp that Integer.valueOf cannot parse is ignored and leaves
                            // timeStamp unchanged. If timeStamp is 0 after that, timeText is not
                            // set.
                            try {
                                item.timeStamp = Integer.valueOf(item.blogItem.getTimeStamp());
                            } catch (Exception ignored) {

                            }
                            int timeStamp = item.timeStamp;
                            if (timeStamp != 0) {
                                if (isRalTime) {
                                    item.timeText = TimeFormatter.formatRelativeTime(context, timeStamp);
                                } else {
                                    item.timeText = TimeFormatter.formatAbsoluteTime(context, timeStamp);
                                }
                            }
                            // Renders the HTML markup in the title into styled text for display.
                            item.titleSpan = Html.fromHtml(item.title);
                        }
                        if (item != null) {
                            dataList.add(item);
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        return dataList;
    }

    /**
     * Returns null for an empty response or a missing category object. Otherwise the whole
     * category object is handed to InterestTagBean.getFeedInerestTags.
     */
    public static ArrayList<InterestTagBean> getRecommendCategory(JSONObject response) {
        if (response == null || response.length() == 0) {
            return null;
        }
        ArrayList<InterestTagBean> dataList = new ArrayList<>();
        JSONObject jBlogs = response.optJSONObject("category");
        if (jBlogs == null) return null;
        return InterestTagBean.getFeedInerestTags(jBlogs);
    }

    /**
     * Takes up to ten entries from the array stored under forumId in recommend_forums_arr. Every
     * entry is added exactly as c_2.v returns it, so the size check keeps precisely the first ten
     * entries. Returns null for an empty response or a missing section, and an empty list for a
     * missing or empty array.
     */
    public static ArrayList<MelvodexForum> getRecommendForums(JSONObject response, String forumId) {
        if (response == null || response.length() == 0) {
            return null;
        }
        ArrayList<MelvodexForum> dataList = new ArrayList<>();
        JSONObject jForums = response.optJSONObject("recommend_forums_arr");
        if (jForums == null) return null;
        JSONArray jsonArray = jForums.optJSONArray(forumId);
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (dataList.size() < 10) {
                    MelvodexForum forum = c_2.v(jsonArray.optJSONObject(i));
                    dataList.add(forum);
                } else {
                    break;
                }
            }
        }
        return dataList;
    }

    /**
     * jForum is the card descriptor (fid, fname, feed_type, feed_id, flogo, fheader), while
     * response carries the data sections. Only a null response returns null before parsing.
     * feed_type selects exactly one branch. An unrecognised type returns the model with just the
     * identity fields set and no dataList, which getDataList then creates empty.
     */
    public static FeedRecommendDataModel parseData(Context context, JSONObject jForum, JSONObject response) {
        if (response == null) return null;
        FeedRecommendDataModel model = new FeedRecommendDataModel();
        JsonObjectReader reader = new JsonObjectReader(jForum);
        model.setForumName(reader.optString("fname"));
        model.setForumID(reader.optString("fid"));
        if (model.getForumID() != null) {
            model.mMelvodexForum = ForumManager.Holder.INSTANCE.getForumById(model.getForumID());
        }
        model.setFeedType(reader.optString("feed_type"));
        model.setFeedId(reader.optString("feed_id"));
        model.setFlogo(reader.optString("flogo"));
        // Without an fheader object, fheaderImage stays null.
        if (reader.optJSONObject("fheader") != null) {
            model.setFheaderImage(reader.optJSONObject("fheader").optString("header_img_url"));
        }
        if ("recommend_forums".equals(model.getFeedType())) {
            ArrayList<MelvodexForum> forums = getRecommendForums(response, model.getForumID());
            // A true result from m_2.G drops the card by returning null before any display field
            // is set.
            if (m_2.G(forums)) return null;
            model.title = context.getString(R.string.you_might_also_like);
            model.setDataList(forums);
        } else if ("trendinglist".equals(model.getFeedType())) {
            // startTime takes the descriptor's feed_score value and endTime its end_timestamp
            // value, both as strings.
            model.startTime = reader.optString("feed_score");
            model.endTime = reader.optString("end_timestamp");
            ArrayList<TrendingTopicItem> trendingTopicItems = getForumTrending(context, response, model.getFeedId());
            if (trendingTopicItems == null || trendingTopicItems.size() == 0) return null;
            model.title = model.getForumName().toLowerCase();
            model.iconUrl = model.getFlogo();
            model.subTitle = context.getString(R.string.recommend_topic_title);
            model.headMoreActionName = CardActionName.TrendingCard_Feed_ForumTrendingHeadMore;
            model.seeMoreActionName = CardActionName.TrendingCard_Feed_ForumTrendingSeeMore;
            model.inForum = false;
            model.setDataList(trendingTopicItems);
        } else if ("trend_tags".equals(model.getFeedType())) {
            ArrayList<TrendingTopicItem> trendingTopicItems = getGlobalTrending(context, response);
            if (trendingTopicItems == null || trendingTopicItems.size() == 0) return null;
            model.title = context.getString(R.string.trending_in_melvodex).toUpperCase();
            model.iconUrl = "drawable://2131231889";
            model.subTitle = context.getString(R.string.recommend_topic_title);
            model.headMoreActionName = CardActionName.TrendingCard_Global_TrendingHeadMore;
            model.seeMoreActionName = CardActionName.TrendingCard_Global_TrendingSeeMore;
            model.inForum = false;
            model.setDataList(trendingTopicItems);
        } else if ("blogs".equals(model.getFeedType())) {
            ArrayList<TrendingTopicItem> trendingTopicItems = getRecommendBlog(context, response, model.getForumID());
            if (trendingTopicItems == null || trendingTopicItems.size() == 0) return null;
            model.title = model.getForumName().toLowerCase();
            model.iconUrl = model.getFlogo();
            model.subTitle = context.getString(R.string.new_articles);
            model.headMoreActionName = CardActionName.TrendingCard_Feed_NewArticlesHeadMore;
            model.seeMoreActionName = CardActionName.TrendingCard_Feed_NewArticlesSeeMore;
            model.inForum = false;
            model.setDataList(trendingTopicItems);
        } else if ("gallery".equals(model.getFeedType())) {
            // wh[0] is passed as the portrait width and wh[1] as the landscape width. Any
            // exception in this branch is caught, and the model is still returned, without a
            // dataList.
            try {
                int[] wh = FeedGalleryVM.getGalleryItemViewPortraitAndLandscapeWidths(context);
                model.startTime = reader.optString("feed_score");
                model.endTime = reader.optString("end_timestamp");
                ArrayList<FeedGalleryVM> feedGalleryVMS = getForumGallery(response, model.getFeedId(), model.getForumID(), wh[0], wh[1]);
                if (m_2.G(feedGalleryVMS)) return null;
                model.setDataList(feedGalleryVMS);
            } catch (Exception ignored) {

            }
        } else if ("category".equals(model.getFeedType())) {
            ArrayList<InterestTagBean> trendingTopicItems = getRecommendCategory(response);
            // The title is set before the emptiness check, but an empty category list still
            // returns null.
            model.title = context.getString(R.string.explore);
            model.inForum = false;
            if (m_2.G(trendingTopicItems)) return null;
            model.setDataList(trendingTopicItems);
        }
        return model;
    }

    /**
     * Mirrors writeObject field for field. feedType sits both first and fourth on the stream, so
     * both reads are needed to keep the later fields aligned, and the second read is the value
     * that stays. A failure in this block leaves the remaining fields, including dataList, null.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        try {
            this.feedType = (String) ois.readObject();
            this.forumName = (String) ois.readObject();
            this.forumID = (String) ois.readObject();
            this.feedType = (String) ois.readObject();
            this.feedId = (String) ois.readObject();
            this.dataList = (ArrayList) ois.readObject();
            this.fheaderImage = (String) ois.readObject();
        } catch (Exception ignored) {

        }
        // Read in its own block, so a stream that ends before flogo leaves flogo null while
        // keeping the fields read above.
        try {
            this.flogo = (String) ois.readObject();
        } catch (Exception ignored) {

        }

    }

    /**
     * Equal when forumID, feedId and feedType all match by String.equals. A null in any of these
     * on this side throws NullPointerException, while nulls on the other side just give false.
     * hashCode is not overridden.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FeedRecommendDataModel) {
            FeedRecommendDataModel m = (FeedRecommendDataModel) obj;
            if (this.forumID.equals(m.forumID)) {
                if (this.feedId.equals(m.feedId) && this.feedType.equals(m.feedType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes feedType, forumName, forumID, feedType again, feedId, dataList and fheaderImage, then
     * flogo in its own block. Serializing dataList writes every element, so an element that is not
     * Serializable throws inside the first block. That exception is caught, and flogo is still
     * written.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {

        try {
            oos.writeObject(feedType);
            oos.writeObject(forumName);
            oos.writeObject(forumID);
            oos.writeObject(feedType);
            oos.writeObject(feedId);
            oos.writeObject(dataList);
            oos.writeObject(fheaderImage);
        } catch (Exception ignored) {

        }
        try {
            oos.writeObject(flogo);
        } catch (Exception ignored) {

        }
    }

    /**
     * Creates the list on first use, so callers get an empty list rather than null after an
     * unknown feed type or a failed read.
     */
    public ArrayList getDataList() {
        if (dataList == null) {
            dataList = new ArrayList();
        }
        return dataList;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getFeedType() {
        return feedType;
    }

    public String getFheaderImage() {
        return fheaderImage;
    }

    public String getFlogo() {
        return flogo;
    }

    public String getForumID() {
        return forumID;
    }

    public String getForumName() {
        return forumName;
    }

    public void setDataList(ArrayList dataList) {
        this.dataList = dataList;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public void setFheaderImage(String fheaderImage) {
        this.fheaderImage = fheaderImage;
    }

    public void setFlogo(String flogo) {
        this.flogo = flogo;
    }

    public void setForumID(String forumID) {
        this.forumID = forumID;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }
}
