/*
 * Connects an HTTP callback to an UploadFeature. Progress goes to the feature's uploadProgress
 * listener, and the response body, read as one string, goes to feature.onResult. A network error
 * is reported as NETWROK_ERROR with the exception's own message.
 */
package com.syledor.tools.uploadservice;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public final class ExceptionUploadCallback extends Callback {
    public final UploadFeature feature;

    public ExceptionUploadCallback(UploadFeature feature) {
        this.feature = feature;
    }

    @Override
    public void inProgress(float v) {
        this.feature.uploadProgress.onProgress(v);
    }

    @Override
    public void onError(Call call, Exception exception) {
        this.feature.uploadProgress.onFailure(UploadManager.FailType.NETWROK_ERROR, exception.getMessage());
    }

    @Override
    public void onResponse(Object responseBody) {
        this.feature.onResult(responseBody);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        // Reads the whole body into memory, so onResponse always receives a String.
        return response.body().string();
    }
}
