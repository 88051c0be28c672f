/*
 * Holds one forum post as a mutable bag of fields and serves it to rendering code through
 * PostContent, whose methods read attachments and pending links and collect finished image beans
 * and card views. Two posts are equal when both are exactly PostData and share a non-null postId.
 * Only part of the state crosses a Parcel. writeToParcel and the Parcel constructor must list
 * fields in the same order and types, and everything else comes back at its declared initial
 * value.
 */
package com.melvodex.postlib.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.LinearLayout;

import com.melvodex.base.model.UserBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.topic2.CardData;
import app.topic2.ImageBean;
import app.topic2.PostContent;
import app.topic2.UniversalCardView;

public class PostData implements Parcelable, PostContent {
    public String mEditReason;
    public String title;
    public int forumPosition;
    public int version;
    public boolean isEditing = false;
    public boolean isSending = false;
    public boolean isDraft = false;
    public String postId;
    public String postTime;
    public String author;
    public String authorId;
    public List<BBcodeUtil.BBElement> bbElements;
    public boolean isVisible = true;
    public boolean isEnabled = true;
    public boolean isDeleted = false;
    public boolean isPinned = false;
    public boolean isApproved = false;
    public boolean isReported = false;
    public boolean isSigned = false;
    public boolean isFlagged = false;
    public boolean isLocked = false;
    public String postState = "normal";
    public int pageNumber = 0;
    public boolean isModerated = false;
    public boolean isLastReply = false;
    public boolean isTopic = false;
    public String quoteText = null;
    public boolean isAnonymous = false;
    public boolean isRead = false;
    public int replyCount;
    public int likeCount = 0;
    public boolean isExpanded = false;
    public UserBean user;
    /**
     * Layout references live only in memory; neither is written to the Parcel.
     */
    public LinearLayout postContentLayout;
    public LinearLayout footerLayout;
    public boolean isQuoted;
    public List<Attachment> bottomAttachments;
    public List<Attachment> inLineAttachments;
    public boolean isHighlighted = false;
    public int selectedIndex = -1;
    public ArrayList<HashMap> extraMaps = null;
    public ArrayList<HashMap> quoteMaps = null;
    /**
     * Starts as an empty list, but the Parcel constructor can replace it with null; getEmotions
     * recreates it in that case.
     */
    public ArrayList<EmotionData> emotions = new ArrayList<>();

    // What a thread page (TopicParser) tells of the post and what the reader may do with it.
    public String postContent;
    public int timestamp;
    public int postCount;
    public boolean smilieEnabled;
    public boolean online;
    public boolean banned;
    public boolean canEdit;
    public boolean canApprove;
    public boolean canDelete;
    public boolean canBan;
    public boolean canMove;
    public boolean canMerge;
    public boolean canMergePost;
    public boolean canLike;
    public boolean canThank;
    public boolean canReport;
    public boolean haveLiked;
    public boolean ifThankedUser;
    public boolean disableUnlike;
    public boolean hasPointsHighlight;
    public int pointSum;
    public int editTime;
    public int attachmentAuth;
    public String editorName;
    public String clientType;
    public String userType;
    public ArrayList<HashMap> likesInfo;
    public ArrayList<HashMap> thanksInfo;
    public ArrayList<Attachment> imgAttachsList;
    public ArrayList<Attachment> inlineAttachmentsList;

    /**
     * Null until setNeedParsingLinkList is first called, so getNeedParsingLinkList can return
     * null.
     */
    public HashSet<String> needParsingLinkList;

    /**
     * These three are created per instance, never reassigned and not parceled, so a PostData
     * rebuilt from a Parcel starts with them empty.
     */
    public final ArrayList<ImageBean> imageBeansFinished = new ArrayList<>();
    public final ArrayList<UniversalCardView> universalCardViews = new ArrayList<>();
    public final HashMap<String, CardData> universalCardsMap = new HashMap<>();

    public PostData() {
    }

    @Override
    public final void addUniversalCardViews(UniversalCardView universalCardView){
        universalCardViews.add(universalCardView);
    }

    @Override
    public final void addImageBeanToFinished(ImageBean finishedImageBeanLocal) {
        // Duplicates are skipped using ImageBean's equals, so adding the same bean twice leaves
        // one entry.
        if(!imageBeansFinished.contains(finishedImageBeanLocal))
            imageBeansFinished.add(finishedImageBeanLocal);
    }

    @Override
    public final ArrayList getImageBeansFinished(){
        return imageBeansFinished;
    }

    public final ArrayList<EmotionData> getEmotions() {
        if(emotions == null)
            emotions = new ArrayList<>();
        return emotions;
    }

    @Override
    public final List<Attachment> getBottomAttachments() {
        return bottomAttachments;
    }

    @Override
    public final List<Attachment> getInLineAttachments() {
        return inLineAttachments;
    }

    @Override
    public final Set<String> getNeedParsingLinkList() {
        return needParsingLinkList;
    }
    @Override
    public final LinearLayout getPostContentLayout() {
        return postContentLayout;
    }

    @Override
    public final Map<String, CardData> getUniversalCardsMap() {
        return universalCardsMap;
    }

    @Override
    public final boolean isDeleted() {
        return isDeleted;
    }

    @Override
    public final void setNeedParsingLinkList(HashSet<String> additionLinkList) {
        // The first call keeps the caller's set itself rather than a copy, so later calls add into
        // that same set: passing {a} then {b} leaves the first caller's set holding {a, b}. A null
        // first argument leaves the field null, and a null argument after that makes addAll throw
        // NullPointerException.
        if(needParsingLinkList == null)
            needParsingLinkList = additionLinkList;
        else
            needParsingLinkList .addAll(additionLinkList);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // PostData.
        if (o == null || getClass() != o.getClass()) return false;

        PostData postData = (PostData) o;

        // Posts without a postId equal only themselves, through the identity check above.
        return postId != null && postId.equals(postData.postId);
    }

    public final String getPostIdOrEmpty() {
        return postId == null ? "" : postId;
    }



    @Override
    public final int describeContents() {
        // No file descriptors are written, so 0 is the required answer.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Every write here has a matching read in PostData(Parcel) at the same position. Adding,
        // removing or reordering one side without the other shifts every later field.
        dest.writeString(this.postId);
        dest.writeString(this.authorId);
        dest.writeString(this.author);
        // extraMaps is written twice, here as a list and again as a Serializable at the end; both
        // copies must stay in step with the reads.
        dest.writeList(this.extraMaps);
        dest.writeString(this.quoteText);
        dest.writeByte((byte) (isEditing ? 1 : 0));
        dest.writeByte((byte) (isSending ? 1 : 0));
        dest.writeByte((byte) (isDraft ? 1 : 0));
        dest.writeByte((byte) (isVisible ? 1 : 0));
        dest.writeByte((byte) (isEnabled ? 1 : 0));
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeByte((byte) (isPinned ? 1 : 0));
        dest.writeByte((byte) (isApproved ? 1 : 0));
        dest.writeByte((byte) (isReported ? 1 : 0));
        dest.writeByte((byte) (isModerated ? 1 : 0));
        // selectedIndex is an int among byte-sized flags, so its read must also use readInt.
        dest.writeInt(selectedIndex);
        dest.writeByte(isHighlighted ? (byte) 1 : (byte) 0);
        dest.writeByte(isAnonymous ? (byte) 1 : (byte) 0);
        dest.writeByte(isSigned ? (byte) 1 : (byte) 0);
        dest.writeByte(isFlagged ? (byte) 1 : (byte) 0);
        dest.writeByte(isLocked ? (byte) 1 : (byte) 0);
        dest.writeByte(isTopic ? (byte) 1 : (byte) 0);
        dest.writeByte(isLastReply ? (byte) 1 : (byte) 0);
        dest.writeString(this.postState);
        dest.writeInt(this.pageNumber);
        dest.writeSerializable(this.needParsingLinkList);
        dest.writeByte(isRead ? (byte) 1 : (byte) 0);
        dest.writeString(this.mEditReason);
        dest.writeList(this.emotions);
        dest.writeSerializable(this.quoteMaps);
        dest.writeSerializable(this.extraMaps);
    }

    // reads in the same order as writeToParcel writes
    public PostData(Parcel in) {
        // Field initializers run before this body, so fields not read here, such as likeCount,
        // replyCount or the can flags, come back as 0, false, null or their declared values.
        this.postId = in.readString();
        this.authorId = in.readString();
        this.author = in.readString();
        // The list read here is replaced by the Serializable copy read last, so the final
        // extraMaps is that later one.
        this.extraMaps = in.readArrayList(HashMap.class.getClassLoader());
        this.quoteText = in.readString();
        this.isEditing = in.readByte() != 0;
        this.isSending = in.readByte() != 0;
        this.isDraft = in.readByte() != 0;
        this.isVisible = in.readByte() != 0;
        this.isEnabled = in.readByte() != 0;
        this.isDeleted = in.readByte() != 0;
        this.isPinned = in.readByte() != 0;
        this.isApproved = in.readByte() != 0;
        this.isReported = in.readByte() != 0;
        this.isModerated = in.readByte() != 0;
        this.selectedIndex = in.readInt();
        this.isHighlighted = in.readByte() != 0;
        this.isAnonymous = in.readByte() != 0;
        this.isSigned = in.readByte() != 0;
        this.isFlagged = in.readByte() != 0;
        this.isLocked = in.readByte() != 0;
        this.isTopic = in.readByte() != 0;
        this.isLastReply = in.readByte() != 0;
        this.postState = in.readString();
        this.pageNumber = in.readInt();
        // Unchecked cast; the value must be the HashSet that writeToParcel wrote, and a written
        // null comes back as null.
        this.needParsingLinkList = (HashSet<String>) in.readSerializable();
        this.isRead = in.readByte() != 0;
        this.mEditReason = in.readString();
        this.emotions = in.readArrayList(EmotionData.class.getClassLoader());
        this.quoteMaps = (ArrayList<HashMap>) in.readSerializable();
        this.extraMaps = (ArrayList<HashMap>) in.readSerializable();
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR field to rebuild PostData objects
     * and arrays.
     */
    public static final Parcelable.Creator<PostData> CREATOR = new Parcelable.Creator() {
        @Override
        public PostData createFromParcel(Parcel in) {
            return new PostData(in);
        }
        @Override
        public PostData[] newArray(int size) {
            return new PostData[size];
        }
    };
    /**
     * Serializable through default field serialization; it is the element type of emotions, which
     * writeToParcel writes as a list.
     */
    public static class EmotionData implements Serializable{

        private String mEmotionName;
        public int mCount;
        public boolean mHighLight;

        public int getCount() {
            return mCount;
        }

        public boolean isHighLight() {
            return mHighLight;
        }

        public String getEmotionName() {
            return mEmotionName;
        }

        public void setCount(int mCount) {
            this.mCount = mCount;
        }

        public void setEmotionName(String mEmotionName) {
            this.mEmotionName = mEmotionName;
        }

        public void setHighLight(boolean mHighLight) {
            this.mHighLight = mHighLight;
        }
    }

}
