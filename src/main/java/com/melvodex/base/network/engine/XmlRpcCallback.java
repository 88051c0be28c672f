/*
 * Reads an XML-RPC reply body into a string, closes it, and stores the value produced by
 * XmlRpcReader on the shared engineResponse; any failure only sets success false.
 */
package com.melvodex.base.network.engine;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.xmlrpc.XmlRpcParser;
import com.melvodex.base.network.xmlrpc.XmlRpcReader;

import java.io.StringReader;

import okhttp3.Response;

public abstract class XmlRpcCallback extends EngineHttpCallback {

    /**
     * Replaced with a new parser on each handleResponse call.
     */
    public XmlRpcParser xmlParser;

    public XmlRpcCallback(String method, Object[] params, ForumStatus forumStatus, ResultConverter converter) {
        super(method, forumStatus, converter);
    }

    @Override
    public final void handleResponse(Response response) {
        EngineResponse engineResult = engineResponse;
        try {
            String xmlAnswer = response.body().string();
            response.body().close();
            xmlParser = new XmlRpcParser();
            xmlParser.setInput(new StringReader(xmlAnswer));
            engineResult.setResponse(new XmlRpcReader(xmlParser).parse());
            engineResult.setSuccess(true);
        } catch (Exception e) {
            engineResult.setSuccess(false);
        }
    }
}
