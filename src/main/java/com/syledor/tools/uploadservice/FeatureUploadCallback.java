/*
 * Connects an HTTP callback to an UploadFeature. Progress is forwarded to uploadProgress and the
 * body string to feature.onResult.
 */
package com.syledor.tools.uploadservice;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public final class FeatureUploadCallback extends Callback {
    public final UploadFeature feature;

    public FeatureUploadCallback(UploadFeature feature) {
        this.feature = feature;
    }

    @Override
    public void inProgress(float v) {
        this.feature.uploadProgress.onProgress(v);
    }

    @Override
    public void onError(Call call, Exception exception) {
        // Reports the feature's preset failMessage instead of the exception text, so the listener
        // sees the same message for every network error.
        this.feature.uploadProgress.onFailure(UploadManager.FailType.NETWROK_ERROR, this.feature.failMessage);
    }

    @Override
    public void onResponse(Object responseBody) {
        this.feature.onResult(responseBody);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
