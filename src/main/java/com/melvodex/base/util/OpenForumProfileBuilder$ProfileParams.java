package com.melvodex.base.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for profile page parameters. The paging fields start at 0 when built with the
 * no-argument constructor.
 */
public class OpenForumProfileBuilder$ProfileParams implements Parcelable {

    public String title;
    public String subtitle;
    public int pageNumber;
    public String url;
    public boolean enabled;
    public String imageUrl;
    public int pageStart = 0;
    public int pageSize = 0;
    public int totalPages = 0;
    public String userName;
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

    public OpenForumProfileBuilder$ProfileParams() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The write order must match the read order in the Parcel constructor exactly. Changing
        // one side alone shifts every later value.
        out.writeString(title);
        out.writeString(subtitle);
        out.writeInt(pageNumber);
        out.writeString(url);
        // The boolean is sent as one byte, 1 or 0. The reader treats any nonzero byte as true.
        out.writeByte((byte) (enabled ? 1 : 0));
        out.writeString(imageUrl);
        out.writeInt(pageStart);
        out.writeInt(pageSize);
        out.writeInt(totalPages);
        out.writeString(userName);
    }

    public OpenForumProfileBuilder$ProfileParams(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        pageNumber = in.readInt();
        url = in.readString();
        enabled = in.readByte() != 0;
        imageUrl = in.readString();
        pageStart = in.readInt();
        pageSize = in.readInt();
        totalPages = in.readInt();
        userName = in.readString();
    }
}
