/*
 * Posts a fixed string as a text/xml UTF-8 body through the OkHttpUtils request machinery.
 * XmlRpcRequestBuilder uses it to send the encoded XML-RPC call.
 */
package com.melvodex.base.network.engine;

import com.zhy.http.okhttp.request.OkHttpRequest;
import com.zhy.http.okhttp.utils.Exceptions;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class XmlBodyRequest extends OkHttpRequest {
    public static final MediaType XML_MEDIA_TYPE = MediaType.parse("text/xml; charset=utf-8");
    public final String content;
    public MediaType mediaType = null;

    public XmlBodyRequest(String url, Object tag, Map<String, String> headers, String content) {
        super(url,tag,null,headers);
        this.content = content;
        if (content==null) {
            // Null content is rejected through Exceptions.illegalArgument.
            Exceptions.illegalArgument("the content can not be null !");
        }
        mediaType = XML_MEDIA_TYPE;
    }

    @Override
    public Request buildRequest(RequestBody body) {
        return builder.post(body).build();
    }

    @Override
    public RequestBody buildRequestBody() {
        return RequestBody.create(mediaType, content);
    }
}
