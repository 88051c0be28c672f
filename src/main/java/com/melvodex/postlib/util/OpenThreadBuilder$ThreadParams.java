/*
 * Bundles the options for opening a forum thread as a Parcelable, so the whole set can travel in
 * an Intent or Bundle. writeToParcel and the Parcel constructor write and read every field in the
 * same order and with the same types. Booleans go as one byte each, and topic and pushNotification
 * go through Java serialization. A new field must be added at the same position in both methods,
 * or every later field is read from the wrong bytes.
 */
package com.melvodex.postlib.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvodex.base.cache.dao.entity.PushNotification;
import com.melvodex.postlib.model.Topic;

public class OpenThreadBuilder$ThreadParams implements Parcelable {

    public int forumId;
    public Topic topic;
    public String title;
    public String body;
    public boolean isSubscribed;
    public boolean isFromPush;
    public int pageNumber;
    public boolean isRefresh;
    public String sourceTag;
    public String sourceUrl;

    /**
     * The floating page navigation writes 1 here before jumping to the first block of posts and 7
     * before jumping to the last block.
     */
    public int startPage;
    /**
     * These two defaults hold only for the no-arg constructor. The Parcel constructor overwrites
     * both with the parceled values, so a null contentType written out also comes back as null.
     */
    public int startPost = 0;
    public String contentType = "forum";
    public String previewText;

    public boolean isPreview;
    public boolean isEdit;
    public String replyTo;
    public String quoteText;

    public boolean isPoll;
    public boolean isAnonymous;

    /**
     * The floating page navigation sets startIndex to the index of the block it loads (0 or the
     * last block) and sets pageSize to the block length, 10.
     */
    public int startIndex;
    public int pageSize;
    public PushNotification pushNotification;
    public boolean isSubscribedPush;
    public boolean needsRefresh;
    public int totalReplies;
    public int viewCount;
    public String referrer;

    public int melvodexForumId;
    public int mode;
    public String subject;
    public String source;
    public int requestCode;
    public boolean shouldRefresh;
    public int viewMode;
    public boolean openDirectly;
    /** Where the thread is opened from (6: after a forum login; a push's own source). */
    public int openFrom;
    public boolean fromLogin;
    /** Opens the thread even where the forum would ask to log in first (the "loginforceview" setting). */
    public boolean forceView;
    /** Back from the thread returns to the forum home. */
    public boolean backInHome;
    public boolean fromNotification;
    public int sourceType;
    public String event;
    public boolean isTopTopic;

    /**
     * Every field stays at its Java default or initializer; callers fill the public fields
     * directly.
     */
    public OpenThreadBuilder$ThreadParams() {

    }

    /**
     * Reads must follow writeToParcel exactly. A single swapped or missing read shifts every field
     * after it. Each boolean is decoded as any nonzero byte.
     */
    public OpenThreadBuilder$ThreadParams(Parcel in) {
        forumId = in.readInt();
        // writeSerializable takes a Serializable, so Topic and PushNotification must implement it.
        // A null written out reads back as null.
        topic = (Topic) in.readSerializable();
        title = in.readString();
        body = in.readString();
        isSubscribed = in.readByte() != 0;
        isFromPush = in.readByte() != 0;
        pageNumber = in.readInt();
        isRefresh = in.readByte() != 0;
        sourceTag = in.readString();
        sourceUrl = in.readString();
        startPage = in.readInt();
        startPost = in.readInt();
        contentType = in.readString();
        previewText = in.readString();
        isPreview = in.readByte() != 0;
        isEdit = in.readByte() != 0;
        replyTo = in.readString();
        quoteText = in.readString();
        isPoll = in.readByte() != 0;
        isAnonymous = in.readByte() != 0;
        startIndex = in.readInt();
        pageSize = in.readInt();
        pushNotification = (PushNotification) in.readSerializable();
        isSubscribedPush = in.readByte() != 0;
        needsRefresh = in.readByte() != 0;
        totalReplies = in.readInt();
        viewCount = in.readInt();
        referrer = in.readString();
        melvodexForumId = in.readInt();
        mode = in.readInt();
        subject = in.readString();
        source = in.readString();
        requestCode = in.readInt();
        shouldRefresh = in.readByte() != 0;
        viewMode = in.readInt();
        openDirectly = in.readByte() != 0;
        openFrom = in.readInt();
        fromLogin = in.readByte() != 0;
        forceView = in.readByte() != 0;
        backInHome = in.readByte() != 0;
        fromNotification = in.readByte() != 0;
        sourceType = in.readInt();
        event = in.readString();
        isTopTopic = in.readByte() != 0;
    }


    /**
     * The Parcelable framework needs this static CREATOR to rebuild instances and typed arrays
     * from a Parcel.
     */
    public static final Creator<OpenThreadBuilder$ThreadParams> CREATOR = new Creator<OpenThreadBuilder$ThreadParams>() {
        @Override
        public OpenThreadBuilder$ThreadParams createFromParcel(Parcel in) {
            return new OpenThreadBuilder$ThreadParams(in);
        }

        @Override
        public OpenThreadBuilder$ThreadParams[] newArray(int size) {
            return new OpenThreadBuilder$ThreadParams[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only ints, bytes, strings and serialized objects are written, with no
        // file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(forumId);
        dest.writeSerializable(topic);
        dest.writeString(title);
        dest.writeString(body);
        // Each boolean is written as a single byte, 1 for true and 0 for false, to match the "!=
        // 0" checks when reading.
        dest.writeByte((byte) (isSubscribed ? 1 : 0));
        dest.writeByte((byte) (isFromPush ? 1 : 0));
        dest.writeInt(pageNumber);
        dest.writeByte((byte) (isRefresh ? 1 : 0));
        dest.writeString(sourceTag);
        dest.writeString(sourceUrl);
        dest.writeInt(startPage);
        dest.writeInt(startPost);
        dest.writeString(contentType);
        dest.writeString(previewText);
        dest.writeByte((byte) (isPreview ? 1 : 0));
        dest.writeByte((byte) (isEdit ? 1 : 0));
        dest.writeString(replyTo);
        dest.writeString(quoteText);
        dest.writeByte((byte) (isPoll ? 1 : 0));
        dest.writeByte((byte) (isAnonymous ? 1 : 0));
        dest.writeInt(startIndex);
        dest.writeInt(pageSize);
        dest.writeSerializable(pushNotification);
        dest.writeByte((byte) (isSubscribedPush ? 1 : 0));
        dest.writeByte((byte) (needsRefresh ? 1 : 0));
        dest.writeInt(totalReplies);
        dest.writeInt(viewCount);
        dest.writeString(referrer);
        dest.writeInt(melvodexForumId);
        dest.writeInt(mode);
        dest.writeString(subject);
        dest.writeString(source);
        dest.writeInt(requestCode);
        dest.writeByte((byte) (shouldRefresh ? 1 : 0));
        dest.writeInt(viewMode);
        dest.writeByte((byte) (openDirectly ? 1 : 0));
        dest.writeInt(openFrom);
        dest.writeByte((byte) (fromLogin ? 1 : 0));
        dest.writeByte((byte) (forceView ? 1 : 0));
        dest.writeByte((byte) (backInHome ? 1 : 0));
        dest.writeByte((byte) (fromNotification ? 1 : 0));
        dest.writeInt(sourceType);
        dest.writeString(event);
        dest.writeByte((byte) (isTopTopic ? 1 : 0));
    }
}
