/*
 * Turns a content or file Uri into an upload Observable. resolveUpload looks up a name and mime
 * type for the Uri and fills in the request's file name when it is blank. It then loads the data
 * as compressed bytes, a File or an opened stream, and hands everything to an UploadEmitterAction.
 * The preparer owns the nextId counter and the uploadedIds set that every emitter action reads and
 * advances, so successive uploads from one preparer get increasing ids. UploadOptions, UploadState
 * and FileInfo only hold settings, progress and lookup results.
 */
package com.syledor.tools.uploadservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.ads.FileTypeUtils;
import app.ads.UploadRequest;

import app.image2.UriImageCompressor;

import app.util.StringUtils;

import com.melvodex.base.forum.ForumStatus;

import java.io.File;
import java.io.FileInputStream;
import java.util.LinkedHashSet;

import media.FilePathResolver;

import rx.Emitter;
import rx.Observable;

public final class UploadPreparer {


    public final Context context;
    public final UploadPreparer.UploadOptions options;
    /**
     * Insertion-ordered ids of uploads that UploadEmitterAction started without an
     * UploadException.
     */
    public final LinkedHashSet<Integer> uploadedIds;
    /**
     * Next id to hand out; it starts at 0 and is advanced by UploadEmitterAction.
     */
    public int nextId;

    public UploadPreparer(Activity activity, UploadPreparer.UploadOptions options) {
        this.context = activity;
        this.options = options;
        this.uploadedIds = new LinkedHashSet();
        this.nextId = 0;
    }

    public final Observable<UploadPreparer.UploadState> resolveUpload(com.syledor.tools.uploadservice.UploadRequest uploadRequest, Uri uri) {
        UploadRequest uploadInfo = new UploadRequest();
        FileInfo fileInfo = resolveFileInfo(uri);
        uploadInfo.mimeType = fileInfo.mimeType;
        uploadInfo.fileName = fileInfo.title;
        // The caller's file name wins; the looked-up title is only the fallback for a null or
        // empty name.
        if (StringUtils.isEmpty(uploadRequest.fileName)) {
            uploadRequest.fileName = uploadInfo.fileName;
        }

        Object o;
        // Compression or reading happens as soon as resolveUpload is called, not when the
        // Observable is subscribed; compressImage receives options.maxSize.
        if (options.compressImage) {
            UriImageCompressor uriImageCompressor = new UriImageCompressor(context, uri);
            uriImageCompressor.compressImage(options.maxSize);
            o = uriImageCompressor.outputStream.toByteArray();
        } else {
            o = uriToData(uri);
        }
        // BUFFER mode holds any states the callback emits before the subscriber requests them.
        return Observable.create(new UploadEmitterAction(this, uri, uploadInfo, o, uploadRequest), Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Prefers the media-store row for the Uri: its mime type, its title, and its display name when
     * the title is empty. Without a row, both values come from the Uri string. Any exception from
     * the query gives empty values.
     */
    private FileInfo resolveFileInfo(Uri uri) {
        if (uri == null) {
            return new FileInfo(null, "", "");
        }
        FileInfo fileInfo;
        @SuppressLint({"InlinedApi"}) String[] projection = {
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.TITLE,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DISPLAY_NAME
        };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            String title;
            String mimeType;
            if (cursor != null && cursor.moveToFirst()) {
                mimeType = cursor.getString(0);
                title = cursor.getString(1);
                cursor.getInt(2);
                if (StringUtils.isEmpty(title)) {
                    title = cursor.getString(3);
                }
            } else {
                // No row from the content resolver: take the name and mime type from the uri string
                title = "";
                mimeType = "";
                FileInputStream stream = null;
                try {
                    title = uri.toString();
                    // The mime type comes from the text after the last dot; for example, "a.b.png"
                    // gives "png" to the lookup.
                    mimeType = title.contains(".")
                            ? FileTypeUtils.getMimeType(title.split("\\.")[title.split("\\.").length - 1])
                            : "";
                    String storageRoot = Environment.getExternalStorageDirectory() + "/";
                    File file;
                    if (title.contains(storageRoot)) {
                        title = title.split(storageRoot)[1];
                        file = new File(storageRoot + title);
                    } else {
                        file = new File(uri.toString());
                    }
                    if (title.contains("/")) {
                        // Keeps only the last path segment, so "DCIM/a.jpg" becomes "a.jpg".
                        title = title.split("\\/")[title.split("\\/").length - 1];
                    }
                    stream = new FileInputStream(file);
                    stream.available();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            fileInfo = new FileInfo(uri, title, mimeType);
        } catch (Exception e) {
            fileInfo = new FileInfo(null, "", "");
        } finally {
            // The cursor is closed on every path, including the no-row and exception paths.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }
        return fileInfo;
    }

    /**
     * Returns a File when the Uri maps to a filesystem path and an opened InputStream for a
     * content Uri that has no path. An unknown scheme, or a stream that fails to open, gives null.
     */
    private Object uriToData(Uri uri) {
        Object o = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            o = new File(uri.getPath());
        } else if ("content".equals(scheme)) {
            // A content Uri is first resolved to a real path so a File can be used; a stream is
            // opened only when no path is found.
            String realPath = FilePathResolver.getPath(context, uri);
            if (realPath != null)
                o = new File(realPath);
            else {
                UploadFile uploadFile = new com.syledor.tools.uploadservice.UploadFile(uri);
                try {
                    o = uploadFile.source.openStream(context);
                } catch (Exception ex) {
                }
            }
        } else if ("file".equals(scheme)) {
            o = new File(uri.getPath());
        }

        return o;
    }

    public static final class UploadState {
        public String message = "";
        public String url = "";
        public boolean failed = false;
        public boolean finished = false;

        public UploadState() {
        }
    }

    public static final class UploadOptions {
        /**
         * Equals Integer.MAX_VALUE, so it sets no practical limit unless the caller lowers it.
         */
        public int maxSize = 2147483647;
        public boolean compressImage = false;
        public ForumStatus forumStatus = null;

        public UploadOptions() {
        }
    }

    public static final class FileInfo {
        public final String mimeType;
        public final String title;

        /**
         * Turns a null title or mime type into "", so readers of these fields never get null.
         */
        public FileInfo(Uri uri, String title, String mimeType) {
            if (uri == null) {
                Uri.parse("");
            }

            if (title == null) {
                title = "";
            }

            this.title = title;
            if (mimeType == null) {
                mimeType = "";
            }

            this.mimeType = mimeType;
        }
    }
}
