/*
 * An error object that carries a message, a numeric error code, an optional underlying exception,
 * a method name and a result URL. It can be built directly from values or from an EngineResponse,
 * which fills these fields from the response's method, error text and result reason. Getters and
 * setters expose each field.
 */
package com.melvodex.base.util;

import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import app.util.ValueConverter;
import app.util.StringUtils;

public class TkRxException extends Throwable {

    private String methodName;
    private String mMsg;
    private String mResultUrl;
    /**
     * -1 means no code has been set. Only the message-only constructor leaves it at -1.
     */
    private int mErrorCode = -1;
    private Exception mException;

    public TkRxException(String msg) {
        this.mMsg = msg;
    }

    public TkRxException(String msg, int errorCode, Exception exception) {
        this.mMsg = msg;
        this.mErrorCode = errorCode;
        this.mException = exception;
    }

    /**
     * A null response leaves every field at its default: null strings and error code -1.
     */
    public TkRxException(EngineResponse response) {
        if (response == null) return;
        methodName = response.getMethod();
        // Whatever this branch sets, the setErrorCode call at the end replaces the code with the
        // result reason, so that reason is the final code.
        if (response.getResultReason() == 4098) {
            mErrorCode = 4098;
        }
        mMsg = response.getErrorMessage();
        // When the response has no error message, the message falls back to the "result_text"
        // entry of the response body, which is cast to a HashMap.
        if (StringUtils.isEmpty(mMsg) && response.getResponse() != null) {
            mMsg = ValueConverter.toStr(((HashMap) response.getResponse()).get("result_text"));
        }
        // The result URL is copied only when it is non-empty, so an empty one leaves mResultUrl
        // null.
        if (!StringUtils.isEmpty(response.getResultUrl())) {
            mResultUrl = response.getResultUrl();
        }
        setErrorCode(response.getResultReason());
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public Exception getException() {
        return mException;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getResultUrl() {
        return mResultUrl;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public void setException(Exception exception) {
        mException = exception;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public void setResultUrl(String resultUrl) {
        this.mResultUrl = resultUrl;
    }
}
