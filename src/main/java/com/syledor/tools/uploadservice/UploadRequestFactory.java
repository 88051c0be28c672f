/*
 * Builds upload request descriptions for avatar, file and image uploads. Each builder starts from
 * getBaseParams and adds only the non-empty fields of the incoming request as form parameters. It
 * pairs them with a fixed endpoint, the multipart field name and a file name. getSettingsMap and
 * getBaseParams build the same string map, one from any given context and one from the factory's
 * context. buildHeaders separately supplies the Cookie and User-Agent headers for a forum.
 */
package com.syledor.tools.uploadservice;

import android.content.Context;

import androidx.room.u_2;

import app.ads.UploadRequest;

import app.consent.config.AppCheck;

import app.util.UserAgentHelper;

import com.melvodex.base.forum.ForumStatus;

import java.util.HashMap;
import java.util.Map;

public final class UploadRequestFactory {

    public final Context context;

    public UploadRequestFactory(Context context) {
        this.context = context;
    }

    /**
     * Null and zero-length strings count as empty; whitespace-only strings do not.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Converts each value with toString. An entry whose conversion throws, such as one with a null
     * value, is skipped with a stack trace, and a null map gives an empty result.
     */
    public static HashMap<String, String> getSettingsMap(Context context) {
        u_2 settings = u_2.b(context);
        settings.c(true, true);
        Map<String, Object> settingsMap = settings.a();
        HashMap<String, String> postParams = new HashMap<>();
        if (settingsMap != null) {
            for (Map.Entry<String, Object> e : settingsMap.entrySet()) {
                try {
                    postParams.put(e.getKey(), e.getValue().toString());
                } catch (Exception w) {
                    w.printStackTrace();
                }
            }
        }
        return postParams;
    }

    /**
     * Avatar uploads use the multipart field "avatar". A blank file name becomes "avatar" followed
     * by the current time in milliseconds.
     */
    public com.syledor.tools.uploadservice.UploadRequest buildAvatarRequest(UploadRequest request) {
        String fieldName = request.fileName;
        String fileType = "avatar";
        HashMap<String, String> baseHeaders = new HashMap<>();
        baseHeaders.put("mobiquoid", "3");

        HashMap<String, String> headers = new HashMap<>();

        // A null context gives an empty URL.
        String noParamsUrl = context == null ? "" : "https://apis.melvodex.com/api/user/avatar/upload";
        HashMap<String, String> params = getBaseParams();
        fieldName = isEmpty(fieldName) ? "avatar" + System.currentTimeMillis() : fieldName;
        // The headers map passed here is empty; buildHeaders is the separate source of headers.
        return new com.syledor.tools.uploadservice.UploadRequest(noParamsUrl, headers, params, fileType, fieldName, false, "");
    }

    /**
     * Adds fid, type and room_id only when they are non-empty, so absent fields are left out of
     * the form instead of being sent blank.
     */
    public com.syledor.tools.uploadservice.UploadRequest buildFileRequest(UploadRequest request) {
        String fid = request.fid;
        String fileType = request.type;
        String fieldName = request.fileName;
        HashMap<String, String> params = getBaseParams();
        if (!isEmpty(fid)) {
            params.put("fid", fid);
        }
        if (!isEmpty(fileType)) {
            params.put("type",fileType);
        }
        String roomId = request.roomId;
        if (!isEmpty(roomId)) {
            params.put("room_id", roomId);
        }
        HashMap<String, String> headers = new HashMap<>();

        String noParamsUrl = null;
        if (isEmpty(noParamsUrl)) {
            noParamsUrl = "https://apis.melvodex.com/api/file/upload";
        }
        String uploadFileField = "file";
        // A blank file name becomes a fixed prefix plus the current time in milliseconds, so
        // uploads made in different milliseconds get different names.
        fieldName = isEmpty(fieldName) ? "uploadfromtaptalk" + System.currentTimeMillis() : fieldName;
        return new com.syledor.tools.uploadservice.UploadRequest(noParamsUrl, headers, params, uploadFileField, fieldName, false, "");
    }

    /**
     * Adds each of fid, uid, tid, topic_title, forum_username, room_id, room_type and message_id
     * only when it is non-empty. The file name is chosen from the mime type.
     */
    public com.syledor.tools.uploadservice.UploadRequest buildImageRequest(UploadRequest request) {

        String fid = request.fid;
        String uid = request.uid;
        String tid = request.tid;
        String forumUserName = request.forumUsername;
        String messageId = request.messageId;
        String fileType = request.mimeType;

        HashMap<String, String> params = getBaseParams();

        if (!isEmpty(fid)) {
            params.put("fid", fid);
        }

        if (!isEmpty(uid)) {
            params.put("uid", uid);
        }

        if (!isEmpty(tid)) {
            params.put("tid", tid);
        }

        String topicTitle = request.topicTitle;

        if (!isEmpty(topicTitle)) {
            params.put("topic_title", topicTitle);
        }

        if (!isEmpty(forumUserName)) {
            params.put("forum_username", forumUserName);
        }

        String roomId = request.roomId;
        if (!isEmpty(roomId)) {
            params.put("room_id", roomId);
        }
        String roomType = request.roomType;

        if (!isEmpty(roomType)) {
            params.put("room_type", roomType);
        }

        if (!isEmpty(messageId)) {
            params.put("message_id", messageId);
        }

        String fieldName = null;

        // Only the exact string "image/gif" gets a .gif name; any other value, including null,
        // gets a .jpg name.
        if ("image/gif".equals(fileType)) {
            fieldName = "uploadfromtapatalk.gif";
        } else {
            fieldName = "uploadfromtapatalk.jpg";
        }

        HashMap<String, String> headers = new HashMap<>();

        String noParamsUrl = null;
        if (isEmpty(null)) {
            noParamsUrl = "https://apis.melvodex.com/api/forum_image/upload";
        }

        String uploadFileField = "image";
        // The forum and chat image endpoints take the field "image"; any other endpoint takes
        // "file".
        if (!"https://apis.melvodex.com/api/forum_image/upload".equalsIgnoreCase(noParamsUrl)
                && !"https://apis.melvodex.com/api/chat_image/upload".equalsIgnoreCase(noParamsUrl)) {
            uploadFileField = "file";
        }
        return new com.syledor.tools.uploadservice.UploadRequest(noParamsUrl, headers, params, uploadFileField, fieldName, false, "");
    }

    /**
     * Same conversion as getSettingsMap, but using this factory's context. Each call returns a new
     * map, so the builders can add entries without affecting one another.
     */
    public HashMap<String, String> getBaseParams() {
        u_2 settings = u_2.b(this.context);
        settings.c(true, true);
        Map<String, Object> settingsMap = settings.a();
        HashMap<String, String> params = new HashMap<>();
        if (settingsMap != null) {
            for (Map.Entry<String, Object> e : settingsMap.entrySet()) {
                try {
                    params.put(e.getKey(), e.getValue().toString());
                } catch (Exception w) {
                    w.printStackTrace();
                }
            }
        }
        return params;
    }

    /**
     * Needs a non-null ForumStatus. The Cookie value is whatever getCookie returns, and the
     * User-Agent depends on both the context and the forum.
     */
    public HashMap<String, String> buildHeaders(ForumStatus forumStatus) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Cookie", forumStatus.getCookie());
        headers.put("User-Agent", UserAgentHelper.getUserAgent(context, forumStatus));
        AppCheck.isProboardsSite(context);
        return headers;

    }
}
