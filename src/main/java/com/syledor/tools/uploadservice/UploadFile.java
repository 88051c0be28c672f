/*
 * Wraps an upload source URI together with an ordered map of extra params, and can travel in a
 * Parcel that keeps only the URI string and the map. Both constructors choose a StreamSource from
 * the URI: plain paths and file URIs are read from disk, while content and other schemes go
 * through the ContentResolver. Calling openStream on that source with a Context gives the data to
 * read.
 */
package com.syledor.tools.uploadservice;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.LinkedHashMap;

public class UploadFile implements Parcelable {
    public final String uriString;
    /**
     * A LinkedHashMap keeps insertion order, and it is written to the Parcel as a Serializable, so
     * the map type survives the round trip.
     */
    public LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public final StreamSource source;

    public UploadFile(Uri uri) {
        this.uriString = uri == null ? "" : uri.toString();
        String scheme = uri.getScheme();

        // A URI with no scheme, such as a bare path, is treated as a file path.
        if (scheme == null) {
            source = new FileSource(uri.getPath());
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            source = new UriSource(uri);
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            source = new FileSource(uri.getPath());
        } else {
            // Any other scheme, for example http, falls back to the ContentResolver.
            source = new UriSource(uri);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uriString);
        // Only the string and the params are written; the source is rebuilt from the string when
        // the object is read back.
        dest.writeSerializable(this.params);
    }

    public static final Parcelable.Creator<UploadFile> CREATOR = new Parcelable.Creator<UploadFile>() {
        @Override
        public UploadFile createFromParcel(Parcel source) {
            return new UploadFile(source);
        }

        @Override
        public UploadFile[] newArray(int size) {
            return new UploadFile[size];
        }
    };

    @SuppressWarnings("unchecked")
    public UploadFile(Parcel in) {
        this.uriString = in.readString();
        this.params = (LinkedHashMap<String, String>) in.readSerializable();

        if (uriString.startsWith("content://")) {
            source = new UriSource(uriString);
        } else if (uriString.startsWith("/")) {
            source = new FileSource(uriString);
        } else if (uriString.startsWith("file://")) {
            source = new FileSource(Uri.parse(uriString).getPath());
        } else {
            source = new UriSource(uriString);
        }
    }

    public interface StreamSource {
        InputStream openStream(Context cxt) throws FileNotFoundException;
    }

    /**
     * Declared as an inner class rather than a static one, so each instance holds a reference to
     * its enclosing UploadFile.
     */
    public final class FileSource implements StreamSource {
        public final File file;

        public FileSource(String uri) {
            file = new File(uri);
        }

        @Override
        public InputStream openStream(Context cxt) throws FileNotFoundException {
            // The file is not checked until this call, which throws FileNotFoundException when it
            // is missing or cannot be opened.
            return new FileInputStream(file);
        }
    }

    public final class UriSource implements StreamSource {
        public final Uri uri;

        public UriSource(String uri) {
            this.uri = Uri.parse(uri);
        }

        public UriSource(Uri uri) {
            this.uri = uri;
        }

        @Override
        public InputStream openStream(Context cxt) throws FileNotFoundException {
            // Needs a Context because the resolver comes from it; it throws FileNotFoundException
            // when the resolver cannot open the URI.
            return cxt.getContentResolver().openInputStream(uri);
        }
    }
}
