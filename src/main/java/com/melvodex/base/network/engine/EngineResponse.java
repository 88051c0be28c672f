/*
 * Carries the outcome of one engine call: the success flag, payload, error text, HTTP status,
 * result reason, result URL, plugin type and headers. It is Serializable, but the headers are
 * transient and come back null after deserialization. getResponse filters the payload by type.
 * toString shows either the payload or the error, depending on the success flag.
 */
package com.melvodex.base.network.engine;

import android.content.Context;

import com.melvodex.base.R;
import com.melvodex.base.model.MelvodexForum;

import java.io.Serializable;
import java.util.HashMap;

import okhttp3.Headers;

import app.util.StringUtils;

public class EngineResponse<K> implements Serializable{

    private static final long serialVersionUID = -1972269737458159575L;
    private String method = null;

    public transient Headers headers;
    private boolean success = false;
    private K response = null;
    private String errorMessage = null;
    private int responseHttpStatusCode;
    /**
     * Stays -1 until setResultReason is called.
     */
    private int resultReason = -1;
    private String resultUrl;

    private MelvodexEngine.PluginType pluginType;

    public String getErrorMessage() {
        return errorMessage;
    }

    public Headers getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    public MelvodexEngine.PluginType getPluginType() { return pluginType; }

    /**
     * Same as getResponse(false): a payload that is not a HashMap or Object[] reads as null here,
     * even when it was set.
     */
    public K getResponse() {
        return getResponse(false);
    }

    public int getResponseHttpStatusCode() {
        return responseHttpStatusCode;
    }

    public int getResultReason() {
        return resultReason;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPluginType(MelvodexEngine.PluginType pluginType) { this.pluginType = pluginType; }

    public void setResponse(K response) {
        this.response = response;
    }

    public void setResponseHttpStatusCode(int responseHttpStatusCode) {
        this.responseHttpStatusCode = responseHttpStatusCode;
    }

    public void setResultReason(int resultReason) {
        this.resultReason = resultReason;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        if(!StringUtils.isEmpty(method))
            b.append(method).append(" : ");

        // The choice follows the success flag, not which field is set, so a failed response that
        // carries a payload prints only the error.
        if(isSuccess()){
            if(response == null)
                b.append("Response=(null)");
            else
                b.append(response.toString());
        }else{
            if(StringUtils.isEmpty(errorMessage))
                b.append("Error=(null)");
            else
                b.append("Error=").append(errorMessage);
        }

        return b.toString();
    }

    /**
     * Returns an empty string when ctx is null; otherwise it formats a string resource with the
     * URL, and adds the forum's name when a forum is given.
     */
    public static String defaultErrorMsg(Context ctx, String url, MelvodexForum forum, Exception e) {
        if(ctx==null) return "";
        if(forum == null)
            return ctx.getString(R.string.network_error_param, url);
        else
            return ctx.getString(R.string.engine_response_exception_msg, url, forum.getName());

    }

    /**
     * With stream true the payload is returned as it is; otherwise only HashMap or Object[]
     * payloads pass, e.g. a String payload gives null from getResponse() but the String itself
     * from getResponse(true).
     */
    public K getResponse(boolean stream) {
        if(stream || response instanceof HashMap || response instanceof Object[])
            return response;
        else
            return null;
    }
}
