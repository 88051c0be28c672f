/*
 * Encodes methodName and methodArgs as an XML-RPC call in memory and wraps the text in an
 * XmlBodyRequest to produce a RequestCall. Callers set url, headers, tag, methodName and
 * methodArgs first; these public fields are read only when build runs.
 */
package com.melvodex.base.network.engine;

import com.melvodex.base.network.xmlrpc.XmlRpcEncoder;
import com.melvodex.base.network.xmlrpc.XmlRpcWriter;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

public final class XmlRpcRequestBuilder extends OkHttpRequestBuilder {

    public Object[] methodArgs;
    public String methodName;

    @Override
    public OkHttpRequestBuilder headers(Map headers) {
        this.headers = headers;
        return this;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public OkHttpRequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public OkHttpRequestBuilder addHeader(String key, String val) {
        // Stores nothing and returns null, so headers can only be set as a whole map through
        // headers or setHeaders.
        return null;
    }

    @Override
    public RequestCall build() {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            XmlRpcWriter writer = new XmlRpcWriter(new OutputStreamWriter(os));
            XmlRpcEncoder encoder = new XmlRpcEncoder(writer);
            encoder.write(methodName, methodArgs);
            // Flushing pushes the writer's buffered characters into os before it is read.
            writer.flush();
            // Both the OutputStreamWriter and toString use the platform default charset, so the
            // text round-trips unchanged.
            String content = os.toString();
            return new XmlBodyRequest(url, tag, headers, content).build();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException build returns null instead of a call.
        return null;
    }
}
