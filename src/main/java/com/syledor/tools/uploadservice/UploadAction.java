/*
 * Uploads a file, stream or byte array as a multipart request, either to the Melvodex service
 * through its shared HttpUtils or to a forum's upload URL through that forum's client, and turns
 * the reply into a result. upload picks the endpoint and request from a numeric type, while
 * uploadWithRequest takes a ready-made UploadRequest. Both check the data, set uploadType, build a
 * ParamsRequestBuilder and hand it to executeUpload. The callback parses forum replies as XML-RPC
 * and service replies as JSON, choosing the JSON key from uploadType, which is the state shared
 * between a call and its response. On success the callback's UploadState is filled and emitted
 * once, followed by completion; each failure branch calls onUploadResult with a message.
 */
package com.syledor.tools.uploadservice;

import android.content.Context;

import androidx.room.m_2;


import app.util.JsonObjectReader;
import app.util.ResponseMap;
import app.util.StringUtils;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.ClientRegistry;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.OkHttpClientWrapper;
import com.melvodex.base.network.engine.ParamsRequestBuilder;
import com.melvodex.base.network.engine.ParsedResponse;
import com.melvodex.base.network.engine.MelvodexHttpUtils;
import com.melvodex.base.network.xmlrpc.XmlRpcParser;
import com.melvodex.base.network.xmlrpc.XmlRpcReader;
import com.melvodex.iap.R;
import com.zhy.http.okhttp.HttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import rx.Observer;

/**
 * Sends one upload either to the Melvodex service or to the forum's own upload URL and reports the
 * outcome through the RxUploadCallback passed in, which every path casts listener back to.
 */
public final class UploadAction {

    public final Context context;
    public final ForumStatus forumStatus;
    /**
     * Declared as UploadListener, but the only constructor takes an RxUploadCallback and the field
     * is final, so every cast back to RxUploadCallback in this class holds.
     */
    public final UploadListener listener;
    /**
     * Generic localized failure text, resolved once in the constructor and used wherever no more
     * specific message is available.
     */
    public final String failMessage;

    /**
     * Set by upload to its type argument and by uploadWithRequest to 6, then read in onResponse
     * when the reply arrives, so it reflects the most recent call made on this instance.
     */
    public int uploadType;

    public UploadAction(Context context, ForumStatus forumStatus, RxUploadCallback listener) {
        this.context = context;
        this.forumStatus = forumStatus;
        this.listener = listener;
        failMessage = context.getResources().getString(R.string.NewPostAdapter_upload_fail);
    }

    /**
     * Only File, InputStream and byte[] can count as data; any other type, including null, returns
     * false. For example, a missing file, an empty byte array, or a stream whose available()
     * throws IOException all give false.
     */
    public static boolean hasData(Object data) {
        if (data instanceof File) {
            return ((File) data).exists();
        } else if (data instanceof InputStream) {
            try {
                return ((InputStream) data).available() != 0;
            } catch (IOException e) {
                return false;
            }
        } else if (data instanceof byte[]) {
            return ((byte[]) data).length != 0;
        }
        return false;
    }

    /**
     * Type 0 is a file, 1 an image and 2 an avatar on the Melvodex service; 4 and 5 go to the
     * forum and need forumStatus; 3 is accepted only when forumStatus is null. Any other
     * combination throws UploadException.
     */
    public final void upload(int type, app.ads.UploadRequest request, Object data, Integer tag) throws UploadException {
        // Empty data ends the call by reporting the failure message, with no exception, before
        // uploadType is changed.
        if (!hasData(data)) {
            ((RxUploadCallback) listener).onUploadResult(failMessage);
            return;
        }
        UploadRequestFactory requestFactory = new UploadRequestFactory(context);
        // Stored before the request goes out because onResponse reads it to choose the key: 0 and
        // 3 read share_url, 1 reads url, and 2 reads avatar.
        uploadType = type;
        if (forumStatus != null) {
            if (type == 0) {
                uploadToMelvodex(requestFactory.buildFileRequest(request), data, tag);
            } else if (type == 1) {
                uploadToMelvodex(requestFactory.buildImageRequest(request), data, tag);
            } else if (type == 2) {
                uploadToMelvodex(requestFactory.buildAvatarRequest(request), data, tag);
            } else if (type == 4) {
                // Attachment params: each id is added only when UploadRequestFactory.isEmpty
                // returns false for it, and type is sent only when it equals pm, so any other
                // attach type, or null, leaves it out.
                String attachType = request.type;
                String messageId = request.messageId;
                String forumId = request.forumId;
                String groupId = request.groupId;
                String fileName = request.fileName;
                HashMap params = android.support.v4.media.b_2.mapOf("method_name", "upload_attach");
                if (!UploadRequestFactory.isEmpty(forumId)) {
                    params.put("forum_id", forumId);
                }
                if (!UploadRequestFactory.isEmpty(messageId)) {
                    params.put("message_id", messageId);
                }
                if (!UploadRequestFactory.isEmpty(groupId)) {
                    params.put("group_id", groupId);
                }
                if ("pm".equals(attachType)) {
                    params.put("type", attachType);
                }
                String uploadUrl = forumStatus.getFullUploadUrl();
                HashMap<String, String> headers = requestFactory.buildHeaders(forumStatus);
                // The multipart field name depends on isPB: fileupload when it is true,
                // attachment[] otherwise.
                String fieldName = forumStatus.isPB() ? "fileupload" : "attachment[]";
                // A null file name falls back to a fixed prefix followed by the current time in
                // milliseconds, so uploads made in different milliseconds get different names.
                String name = fileName == null ? "uploadfromtaptalk" + System.currentTimeMillis() : fileName;
                // Forum uploads go through uploadToForum, so they use the forum's registered HTTP
                // client instead of the shared service client.
                uploadToForum(new UploadRequest(uploadUrl, headers, params, fieldName, name, true, ""),
                        forumStatus, data, tag);
            } else if (type == 5) {
                HashMap<String, String> params = new HashMap<>();
                // A version ending in either of the two listed suffixes gets set_avatar, and every
                // other version gets upload_avatar; getVersion must return a non-null string here
                // because endsWith is called on it.
                params.put("method_name",
                        !forumStatus.getVersion().endsWith("vb40_2.1.5") && !forumStatus.getVersion().endsWith("vb40_2.1.4")
                        ? "upload_avatar" : "set_avatar");
                String uploadUrl = forumStatus.getFullUploadUrl();
                HashMap<String, String> headers = requestFactory.buildHeaders(forumStatus);
                String fieldName = forumStatus.isPB() ? "uploadfile" : "upload";
                // Avatar uploads always carry a generated .jpg name with the current time in
                // milliseconds, whatever the data actually is.
                String name = "Image" + System.currentTimeMillis() + ".jpg";
                uploadToForum(new UploadRequest(uploadUrl, headers, params, fieldName, name, true, ""),
                        forumStatus, data, tag);
            } else {
                // With a forum set, type 3 and any unlisted type are rejected.
                throw new UploadException();
            }
        } else {
            if (type == 0) {
                uploadToMelvodex(requestFactory.buildFileRequest(request), data, tag);
            } else if (type == 1) {
                uploadToMelvodex(requestFactory.buildImageRequest(request), data, tag);
            } else if (type == 2) {
                uploadToMelvodex(requestFactory.buildAvatarRequest(request), data, tag);
            } else if (type == 3) {
                // Type 3 builds the same file request as type 0, and both read share_url from the
                // reply, so without a forum the two behave alike.
                uploadToMelvodex(requestFactory.buildFileRequest(request), data, tag);
            } else if (type == 4) {
                // Types 4 and 5 cannot run without forumStatus, because their URL, headers and
                // client all come from it.
                throw new UploadException();
            } else if (type == 5) {
                throw new UploadException();
            } else {
                throw new UploadException();
            }
        }
    }

    /**
     * Sends a caller-built request; uploadType 6 makes the Melvodex response be read using
     * request.responseKey. A forum request without forumStatus throws.
     */
    public final void uploadWithRequest(UploadRequest uploadRequest, Object data, Integer tag) throws UploadException {
        if (!hasData(data)) {
            ((RxUploadCallback) listener).onUploadResult(failMessage);
            return;
        }
        // 6 tells onResponse to read the URL through request.responseKey instead of a fixed key.
        uploadType = 6;
        if (forumStatus != null) {
            if (uploadRequest.isForum) {
                uploadToForum(uploadRequest, forumStatus, data, tag);
            } else {
                uploadToMelvodex(uploadRequest, data, tag);
            }
        } else {
            if (uploadRequest.isForum) {
                throw new UploadException();
            } else {
                uploadToMelvodex(uploadRequest, data, tag);
            }
        }
    }

    public final void uploadToMelvodex(UploadRequest request, Object data, Integer tag) {
        // Service uploads share the single HttpUtils instance returned by
        // MelvodexHttpUtils.getInstance rather than using a per-forum client.
        HttpUtils utils = MelvodexHttpUtils.getInstance();
        executeUpload(request, data, utils, getParamsRequestBuilder(request, tag));
    }

    public final void uploadToForum(UploadRequest request, ForumStatus forum, Object data, Integer tag) {
        // The client is looked up in the registry by the forum's melvodexForum, so uploads to one
        // forum reuse the client registered for it.
        OkHttpClientWrapper clientWrapper = ClientRegistry.Holder.INSTANCE.getClientForForum(forum.melvodexForum);
        ParamsRequestBuilder builder = getParamsRequestBuilder(request, tag);
        executeUpload(request, data, clientWrapper, builder);
    }

    /**
     * Builds the part common to every request: URL, tag, headers, form params and a fixed
     * multipart boundary. The data part itself is added later in executeUpload.
     */
    private ParamsRequestBuilder getParamsRequestBuilder(UploadRequest request, Integer tag) {
        ParamsRequestBuilder builder = new ParamsRequestBuilder();
        builder.setRequestUrl(request.url);
        builder.setTag(tag);
        builder.setHeaders(request.headers);
        builder.setParams(request.params);
        builder.boundary = "-----mgd-----";
        return builder;
    }

    /**
     * Adds one data part for File, InputStream or byte[]; upload and uploadWithRequest have
     * already rejected other types through hasData, so the calls they make always add a part.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public final void executeUpload(final UploadRequest request, Object data, HttpUtils utils, ParamsRequestBuilder builder) {
        if (data instanceof File) {
            builder.fileParts.add(new ParamsRequestBuilder.FilePart(request.fieldName, request.fileName, (File) data));
        } else if (data instanceof InputStream) {
            builder.streamParts.add(new ParamsRequestBuilder.StreamPart(request.fieldName, request.fileName, (InputStream) data));
        } else if (data instanceof byte[]) {
            builder.bytesParts.add(new ParamsRequestBuilder.BytesPart(request.fieldName, request.fileName, (byte[]) data));
        }
        // All three timeouts are 180000 ms, which is 3 minutes each.
        builder.build().writeTimeOut(180000L).readTimeOut(180000L).connTimeOut(180000L)
                .execute(utils, new Callback<Object>() {
                    @Override
                    public void inProgress(float progress) {
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ((RxUploadCallback) listener).onUploadResult(failMessage);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        // Reads the whole body into a String; onResponse gets that String and
                        // either parses its toString as XML or passes it to ParsedResponse.parse.
                        return response.body().string();
                    }

                    @Override
                    public void onResponse(Object response) {
                        RxUploadCallback callback = (RxUploadCallback) listener;
                        // The branch follows request.isForum, not uploadType, so a caller-built
                        // forum request sent with type 6 is also read as XML-RPC.
                        if (request.isForum) {
                            try {
                                // The body is decoded as XML-RPC and wrapped in an EngineResponse
                                // marked successful, so the decoded value can be read back through
                                // getResponse(true).
                                XmlRpcParser parser = new XmlRpcParser();
                                parser.setInput(new StringReader(response.toString()));
                                Object parsed = new XmlRpcReader(parser).read();
                                EngineResponse engineResponse = new EngineResponse();
                                engineResponse.setResponse(parsed);
                                engineResponse.setSuccess(true);
                                try {
                                    // The cast expects the reply to be a struct decoded as a
                                    // HashMap; a reply of any other shape makes it throw, and the
                                    // catch below handles it.
                                    HashMap responseMap = (HashMap) engineResponse.getResponse(true);
                                    ResponseMap map = new ResponseMap(responseMap);
                                    // A false result sends the reply's result_text to the listener
                                    // instead of the generic message.
                                    if (!map.getBoolean(Boolean.FALSE, "result")) {
                                        String resultText = map.getString("result_text");
                                        callback.onUploadResult(resultText);
                                    } else {
                                        String attachmentId = map.getString("attachment_id");
                                        String mediaGroupId = map.getString("group_id");
                                        UploadPreparer.UploadState result = callback.result;
                                        // On a forum upload the result url carries the reply's
                                        // attachment id, by which the caller refers to the upload;
                                        // the state has no field for the group id.
                                        result.url = attachmentId;
                                        result.finished = true;
                                        result.failed = false;
                                        // On success only the emitter is used: it gets the filled
                                        // state once and then completion, and onUploadResult is
                                        // not called.
                                        Observer observer = callback.emitter;
                                        observer.onNext(result);
                                        observer.onCompleted();
                                    }
                                } catch (Exception e) {
                                    // When the map could not be read, a null response gets the
                                    // failure message and a String response is passed to the
                                    // listener as it is.
                                    if (engineResponse.getResponse(true) == null) {
                                        callback.onUploadResult(failMessage);
                                    } else if (engineResponse.getResponse(true) instanceof String) {
                                        String contents = (String) engineResponse.getResponse(true);
                                        callback.onUploadResult(contents);
                                    }
                                }
                            } catch (Exception e) {
                                // A failure while parsing the XML itself ends here with the
                                // generic message.
                                callback.onUploadResult(failMessage);
                            }
                        } else {
                            // Service replies are JSON; a URL is looked up only when the reply
                            // parses, is marked as a success and has a data object.
                            ParsedResponse parsedResponse = ParsedResponse.parse(response);
                            if (parsedResponse != null && parsedResponse.success && parsedResponse.dataObject != null) {
                                JsonObjectReader dataReader = new JsonObjectReader(parsedResponse.dataObject);
                                String newUrl = null;
                                if (uploadType == 0) {
                                    newUrl = dataReader.getString("share_url");
                                } else if (uploadType == 1) {
                                    newUrl = dataReader.getString("url");
                                } else if (uploadType == 2) {
                                    newUrl = dataReader.getString("avatar");
                                } else if (uploadType == 3) {
                                    newUrl = dataReader.getString("share_url");
                                } else if (uploadType == 6) {
                                    // The keys form a path at most two levels deep: one key reads
                                    // data[key], and two keys read data[first][second]. Three or
                                    // more keys leave newUrl null, so the check below reports
                                    // failure.
                                    ArrayList<String> jsonKeys = StringUtils.splitToList(request.responseKey);
                                    if (m_2.G(jsonKeys)) {
                                        newUrl = "";
                                    } else if (jsonKeys.size() == 1) {
                                        newUrl = dataReader.getString(jsonKeys.get(0));
                                    } else if (jsonKeys.size() == 2) {
                                        JSONObject jsonObject = dataReader.getJsonObject(jsonKeys.get(0));
                                        newUrl = new JsonObjectReader(jsonObject).getString(jsonKeys.get(1));
                                    }
                                }
                                // Any uploadType other than 0 to 3 and 6 also leaves newUrl null
                                // and ends here.
                                if (StringUtils.isEmpty(newUrl)) {
                                    callback.onUploadResult(failMessage);
                                } else {
                                    UploadPreparer.UploadState result = callback.result;
                                    result.url = newUrl;
                                    result.finished = true;
                                    result.failed = false;
                                    Observer observer = callback.emitter;
                                    observer.onNext(result);
                                    observer.onCompleted();
                                }
                            } else if (parsedResponse != null) {
                                // Only the remainder of the code modulo 10000 is compared, so both
                                // 112 and 30112 select the uploading_censorship_image_tip string.
                                if (parsedResponse.code % 10000 == 112) {
                                    String result = context.getString(R.string.uploading_censorship_image_tip);
                                    callback.onUploadResult(result);
                                } else {
                                    // Otherwise the server's description is used when present, and
                                    // the generic message when it is not.
                                    String description = parsedResponse.description;
                                    String result;
                                    if (!StringUtils.isEmpty(description)) {
                                        result = description;
                                    } else {
                                        result = failMessage;
                                    }
                                    callback.onUploadResult(result);
                                }
                            } else {
                                // A body that ParsedResponse.parse cannot turn into a response
                                // gets the generic message.
                                callback.onUploadResult(failMessage);
                            }
                        }
                    }
                });
    }

    /**
     * Thrown by upload and uploadWithRequest for type and forum combinations they cannot route; it
     * carries no message.
     */
    public static class UploadException extends Exception {

    }

    public interface UploadListener {
        /**
         * Receives either the generic failure text or a message taken from the server reply;
         * successful uploads are reported through the RxUploadCallback emitter instead.
         */
        void onUploadResult(String replyContent);
    }
}
