/*
 * Sends one XML-RPC call to a forum's plugin endpoint. execute picks the result handler and builds
 * the request with this engine's URL, headers and arguments. It then runs the request either
 * asynchronously or on the calling thread, over the forum's shared client from ClientRegistry.
 * buildUrl derives the endpoint from the plugin URL, folder and extension and normalises it.
 */
package com.melvodex.base.network.engine;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

import java.net.URI;

/**
 * 独立论坛资源请求引擎类
 */
public final class ForumEngine extends BaseEngineRequest {


    public ForumEngine(Context context, ForumStatus forumStatus,
                       com.melvodex.base.network.engine.EngineCallback callback, ResultConverter converter,
                       String methodName, Object tag) {
        super(context, forumStatus, callback, converter, methodName, tag);
    }

    @Override
    public final void execute(MelvodexEngine.CallMethod callMethod) {
        this.method = callMethod;
        // Only a get_forum call on a non-PBS forum gets a ForumRequestCallback; every other call
        // goes through ForumCallback with the response parser. Both branches expect tag to be an
        // Object[] of method arguments.
        boolean specialRequest = "get_forum".equals(methodName);
        String realUrl = url;

        if (specialRequest && forumStatus != null && !forumStatus.isPBS()) {
            final Object[] paramsTag = (Object[]) tag;
            handler = new ForumRequestCallback(this, methodName, paramsTag, forumStatus);

            OkHttpClientWrapper httpClient = ClientRegistry.Holder.INSTANCE.getClientForForum(forumStatus.melvodexForum);
            XmlRpcRequestBuilder requestBuilder = new XmlRpcRequestBuilder();

            requestBuilder.setUrl(realUrl);
            requestBuilder.setHeaders(buildHeaders());
            requestBuilder.methodName = methodName;
            requestBuilder.methodArgs = paramsTag;

            call = requestBuilder.build();

            setTimeouts(connectTimeout, readTimeout);

            if (MelvodexEngine.CallMethod.ASNC == method) {
                call.execute(httpClient, handler);
            } else {
                call.syncExecute(httpClient, handler);
            }
        } else {
            final Object[] paramsTag = (Object[]) tag;
            // This branch reads forumStatus.melvodexForum without a null check, so forumStatus
            // must be set here.
            handler = new ForumCallback(this, methodName, paramsTag, forumStatus, responseParser);

            OkHttpClientWrapper httpClient = ClientRegistry.Holder.INSTANCE.getClientForForum(forumStatus.melvodexForum);
            XmlRpcRequestBuilder requestBuilder = new XmlRpcRequestBuilder();

            requestBuilder.setUrl(realUrl);
            requestBuilder.setHeaders(buildHeaders());
            requestBuilder.methodName = methodName;
            requestBuilder.methodArgs = paramsTag;
            call = requestBuilder.build();
            setTimeouts(connectTimeout, readTimeout);

            if (MelvodexEngine.CallMethod.ASNC == method) {
                call.execute(httpClient, handler);
            } else {
                call.syncExecute(httpClient, handler);
            }
        }
    }

    @Override
    public final String buildUrl() {
        String url = new String();
        if (forumStatus.getPluginUrl() != null) {
            // Example: plugin URL host/board, folder f and extension php give
            // host/board/f/mobiquo.php, while extension none gives host/board/f/mobiquo. The
            // endsWith check avoids a double slash when the plugin URL already ends in one.
            if (forumStatus.melvodexForum.getExt().equals("none")) {
                url = forumStatus.getPluginUrl() + "/" +
                      forumStatus.melvodexForum.getFolder() + "/mobiquo";
            } else {
                if (forumStatus.getPluginUrl().endsWith("/")) {
                    url = forumStatus.getPluginUrl() +
                          forumStatus.melvodexForum.getFolder() +
                          "/mobiquo." + forumStatus.melvodexForum.getExt();
                } else {
                    url = forumStatus.getPluginUrl() + "/" +
                          forumStatus.melvodexForum.getFolder() +
                          "/mobiquo." + forumStatus.melvodexForum.getExt();
                }
            }
        }
        // 规范化地址：补全协议，去掉查询部分，转义空格
        URI uri = URI.create(url.trim().replace(" ", "%20"));
        if (!uri.isAbsolute()) {
            uri = URI.create("http://" + uri.toString());
        }
        // Only the scheme, host, explicit port and path are kept, so any query, fragment or user
        // info is dropped; only the HTTPS-with-port form is lower-cased.
        String fixedUrl;
        if (uri.getPort() > 0) {
            if (uri.toString().startsWith("https")) {
                fixedUrl = ("https://" + uri.getHost() + ":" + uri.getPort() + uri.getPath()).toLowerCase();
            } else {
                fixedUrl = "http://" + uri.getHost() + ":" + uri.getPort() + uri.getPath();
            }
        } else if (uri.toString().startsWith("https")) {
            fixedUrl = "https://" + uri.getHost() + uri.getPath();
        } else {
            fixedUrl = "http://" + uri.getHost() + uri.getPath();
        }
        // getPath returns the decoded path, so spaces escaped earlier come back and must be
        // escaped again.
        fixedUrl = fixedUrl.replaceAll(" ", "%20");
        return "php".equals(forumStatus.melvodexForum.getExt()) ? fixedUrl + "?method=" + methodName : fixedUrl;
    }
}
