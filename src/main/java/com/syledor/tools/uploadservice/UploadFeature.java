/*
 * Base class for upload jobs whose subclasses supply the destination, URL, field and file names,
 * params, headers and reply handling. uploadFile and uploadStream call onStart on the progress
 * listener, check the input, then call upload. upload routes the three MELVODEX_ targets to the
 * shared service client and the two FORUM_ targets to the forum's registered client. executeUpload
 * adds the data as a single multipart part and sends it with 3-minute timeouts to the chosen
 * callback. getCookie and getSessionParams expose the forum cookie and a string-valued copy of the
 * session params.
 */
package com.syledor.tools.uploadservice;

import android.content.Context;
import android.content.res.Resources;

import androidx.room.u_2;

import app.ads.UploadRequest;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.OkHttpClientWrapper;
import com.melvodex.base.network.engine.ParamsRequestBuilder;
import com.melvodex.base.network.engine.MelvodexHttpUtils;
import com.melvodex.base.network.engine.ClientRegistry;
import com.melvodex.iap.R;
import com.zhy.http.okhttp.HttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public abstract class UploadFeature {

    public final ForumStatus forumStatus;
    public final UploadRequest request;
    public final Context context;

    /**
     * Starts as a no-op listener, so onStart and onFailure can be called before a caller assigns a
     * real one.
     */
    public UploadManager.UploadListener uploadProgress;
    public String failMessage;


    public UploadFeature(Context context, ForumStatus forStatus, UploadRequest request) {
        // Keeps the application context, which outlives any single activity, rather than the
        // context that was passed in.
        this.context = context.getApplicationContext();
        this.forumStatus = forStatus;
        this.request = request;
        uploadProgress = new UploadManager.NoOpUploadListener();
        Resources resources = this.context.getResources();
        failMessage = resources.getString(R.string.NewPostAdapter_upload_fail);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public enum UploadTo {
        MELVODEX_FILE, MELVODEX_IMAGE, MELVODEX_AVATAR, FORUM_FILE, FORUM_AVATAR,
    }

    public abstract UploadTo getUploadTo();

    public abstract String getUploadUrl();

    public abstract String getFieldName();

    public abstract String getFileName();

    public abstract HashMap getParams();

    public abstract HashMap getHeaders();

    public abstract boolean needsLogin();

    public abstract void onResult(Object response);

    public final void upload(UploadTo uploadTo, Object uploadFile, Integer tag) {

        // When no forum is set and the subclass needs login, the method returns without calling
        // the listener, even though onStart has already been called.
        if (forumStatus == null && needsLogin()) { //need login
            return;
        }

        // A target that matches neither branch is ignored; the enum has only these five values, so
        // null is the only such case.
        if (uploadTo == UploadTo.MELVODEX_FILE ||
                uploadTo == UploadTo.MELVODEX_IMAGE ||
                uploadTo == UploadTo.MELVODEX_AVATAR) {
            HttpUtils utils = MelvodexHttpUtils.getInstance();
            ParamsRequestBuilder builder = getParamsRequestBuilder(getUploadUrl(), getHeaders(), getParams(), tag);
            // Service uploads are answered through ExceptionUploadCallback and forum uploads
            // through FeatureUploadCallback, each built with this feature.
            executeUpload(uploadFile, utils, builder, new ExceptionUploadCallback(this));
        } else if (uploadTo == UploadTo.FORUM_FILE || uploadTo == UploadTo.FORUM_AVATAR) {
            // Forum targets need a non-null forumStatus, because both the client lookup and the
            // forum come from it.
            ForumStatus forum = forumStatus;
            OkHttpClientWrapper clientWrapper = ClientRegistry.Holder.INSTANCE.getClientForForum(forum.melvodexForum);
            ParamsRequestBuilder builder = getParamsRequestBuilder(getUploadUrl(), getHeaders(), getParams(), tag);
            executeUpload(uploadFile, clientWrapper, builder, new FeatureUploadCallback(this));
        }
    }

    private ParamsRequestBuilder getParamsRequestBuilder(String url, HashMap headers, HashMap params, Integer tag) {
        ParamsRequestBuilder builder = new ParamsRequestBuilder();
        builder.setRequestUrl(url);
        builder.setTag(tag);
        builder.setHeaders(headers);
        builder.setParams(params);
        builder.boundary = "-----mgd-----";
        return builder;
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    private void executeUpload(Object uploadFile, HttpUtils utils, ParamsRequestBuilder builder, Callback callback) {
        // The part's field and file names come from the subclass getters at send time; data of any
        // other type adds no part.
        if (uploadFile instanceof File) {
            builder.fileParts.add(new ParamsRequestBuilder.FilePart(getFieldName(), getFileName(), (File) uploadFile));
        } else if (uploadFile instanceof InputStream) {
            builder.streamParts.add(new ParamsRequestBuilder.StreamPart(getFieldName(), getFileName(), (InputStream) uploadFile));
        } else if (uploadFile instanceof byte[]) {
            builder.bytesParts.add(new ParamsRequestBuilder.BytesPart(getFieldName(), getFileName(), (byte[]) uploadFile));
        }
        builder.build().writeTimeOut(180000L).readTimeOut(180000L).connTimeOut(180000L)
                .execute(utils, callback);
    }

    /**
     * Never returns null: a missing forum and a null forum cookie both give an empty string.
     */
    public final String getCookie() {
        String cookie = null;
        if (forumStatus != null) {
            cookie = forumStatus.getCookie();
        }
        if (cookie == null) {
            cookie = "";
        }
        return cookie;
    }

    @SuppressWarnings("unchecked")
    public final HashMap<String, String> getSessionParams() {
        u_2 paramsBuilder = u_2.b(context);
        paramsBuilder.c(true, true);
        HashMap<String, Object> maps = paramsBuilder.a();
        HashMap<String, String> params = new HashMap<>();
        // A null map gives an empty params map rather than null.
        if (maps != null) {
            for (Map.Entry<String, Object> entry : maps.entrySet()) {
                try {
                    // Each value is converted with toString; an entry whose conversion throws,
                    // such as one with a null value, is logged and skipped, so the result holds
                    // only the entries that converted.
                    params.put(entry.getKey(), entry.getValue().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }

    public final void uploadFile(final String path, Integer tag) {
        final UploadTo uploadTo = getUploadTo();
        uploadProgress.onStart();
        File file = new File(path);
        // A missing file reports FILE_NOT_EXIST with the generic message and never reaches upload.
        if (path == null || !file.exists()) {
            uploadProgress.onFailure(UploadManager.FailType.FILE_NOT_EXIST, failMessage);
            return;
        }
        upload(uploadTo, file, tag);
    }

    public final void uploadStream(InputStream inputStream, Integer tag) {
        final UploadTo uploadTo = getUploadTo();
        uploadProgress.onStart();
        try {
            // A null stream, or one whose available() returns 0, is rejected with the same
            // FILE_NOT_EXIST failure.
            if (inputStream == null || inputStream.available() == 0) {
                uploadProgress.onFailure(UploadManager.FailType.FILE_NOT_EXIST, failMessage);
                return;
            }
        } catch (IOException e) {
            uploadProgress.onFailure(UploadManager.FailType.FILE_NOT_EXIST, failMessage);
        }
        upload(uploadTo, inputStream, tag);
    }
}
