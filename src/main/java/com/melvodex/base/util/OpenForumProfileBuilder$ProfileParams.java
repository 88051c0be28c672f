/*
 * A Parcelable holder for the details of a profile to open and of where it was opened from, so
 * they can be passed between screens. writeToParcel writes every field in one fixed order and the
 * Parcel constructor reads them back in exactly that order. CREATOR hands that constructor to the
 * framework. Strings are written as possibly-null strings, ints as ints, and each boolean as a
 * single byte of 1 or 0. A new field has to go in at the same position in both methods, or every
 * value read after it lands in the wrong field.
 */
package com.melvodex.base.util;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenForumProfileBuilder$ProfileParams implements Parcelable {

    public String title;
    public String subtitle;
    public int pageNumber;
    public String url;
    public boolean enabled;
    public String imageUrl;
    /**
     * The three paging fields start at 0. The no-argument constructor keeps those zeros, while the
     * Parcel constructor overwrites them with whatever was written.
     */
    public int pageStart = 0;
    public int pageSize = 0;
    public int totalPages = 0;
    public String userName;
    // The profile to open, as the callers fill it.
    public int forumId;
    public int melvodexForumId;
    public String userId;
    public String username;
    public String auid;
    public String avatar;
    public String avatarUrl;
    public boolean anonymous;
    public boolean login;
    public boolean fromFollowList;
    // What the callers tell the profile screen about where it was opened from.
    public boolean fromNotification;
    public boolean fromMelvodex;
    public boolean showForumProfile;
    public boolean isCurrentUser;
    public int requestCode;
    // Set by the link router: the profile's page URL, whether it is the viewer's own, and where
    // the screen was opened from and goes back to.
    public String profileUrl;
    public boolean ownProfile;
    public int intentFrom;
    public int intentBackTo;
    /** The profile is opened from a blog card. */
    public boolean blog;
    /** The notification feed item a push opened the profile from. */
    public String feedId;
    /**
     * The framework calls createFromParcel when it unpacks this object, and newArray when it needs
     * a typed array of a given size.
     */
    public static final Parcelable.Creator<OpenForumProfileBuilder$ProfileParams> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new OpenForumProfileBuilder$ProfileParams(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new OpenForumProfileBuilder$ProfileParams[size];
        }
    };

    /**
     * Leaves every field at its default: strings null, ints 0 and booleans false.
     */
    public OpenForumProfileBuilder$ProfileParams() {
    }

    @Override
    public final int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The write order below is the wire format. The Parcel constructor must read the fields in
        // this same sequence and with the same types.
        out.writeString(title);
        out.writeString(subtitle);
        out.writeInt(pageNumber);
        out.writeString(url);
        // Parcel has no plain boolean writer here, so true becomes byte 1 and false becomes byte
        // 0.
        out.writeByte((byte) (enabled ? 1 : 0));
        out.writeString(imageUrl);
        out.writeInt(pageStart);
        out.writeInt(pageSize);
        out.writeInt(totalPages);
        out.writeString(userName);
        out.writeInt(forumId);
        out.writeInt(melvodexForumId);
        out.writeString(userId);
        out.writeString(username);
        out.writeString(auid);
        out.writeString(avatar);
        out.writeString(avatarUrl);
        out.writeByte((byte) (anonymous ? 1 : 0));
        out.writeByte((byte) (login ? 1 : 0));
        out.writeByte((byte) (fromFollowList ? 1 : 0));
        out.writeByte((byte) (fromNotification ? 1 : 0));
        out.writeByte((byte) (fromMelvodex ? 1 : 0));
        out.writeByte((byte) (showForumProfile ? 1 : 0));
        out.writeByte((byte) (isCurrentUser ? 1 : 0));
        out.writeInt(requestCode);
        out.writeString(profileUrl);
        out.writeByte((byte) (ownProfile ? 1 : 0));
        out.writeInt(intentFrom);
        out.writeInt(intentBackTo);
        out.writeByte((byte) (blog ? 1 : 0));
        out.writeString(feedId);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. A mismatch in order or type
     * shifts every later field.
     */
    public OpenForumProfileBuilder$ProfileParams(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        pageNumber = in.readInt();
        url = in.readString();
        // Any nonzero byte reads as true, and only 0 reads as false.
        enabled = in.readByte() != 0;
        imageUrl = in.readString();
        pageStart = in.readInt();
        pageSize = in.readInt();
        totalPages = in.readInt();
        userName = in.readString();
        forumId = in.readInt();
        melvodexForumId = in.readInt();
        userId = in.readString();
        username = in.readString();
        auid = in.readString();
        avatar = in.readString();
        avatarUrl = in.readString();
        anonymous = in.readByte() != 0;
        login = in.readByte() != 0;
        fromFollowList = in.readByte() != 0;
        fromNotification = in.readByte() != 0;
        fromMelvodex = in.readByte() != 0;
        showForumProfile = in.readByte() != 0;
        isCurrentUser = in.readByte() != 0;
        requestCode = in.readInt();
        profileUrl = in.readString();
        ownProfile = in.readByte() != 0;
        intentFrom = in.readInt();
        intentBackTo = in.readInt();
        blog = in.readByte() != 0;
        feedId = in.readString();
    }
}
