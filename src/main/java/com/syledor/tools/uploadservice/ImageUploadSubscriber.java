/*
 * Subscribes to a stream of InputStreams and starts one avatar upload for each item it receives.
 * onNext builds an AvatarUploadFeature from the manager's context and forum status, sends its
 * progress to the given listener and uploads the stream. Source errors are only logged, and
 * completion does nothing.
 */
package com.syledor.tools.uploadservice;

import app.ads.UploadRequest;

import app.iap.ForumResultPresenter.ResultUploadTask;

import app.util.DebugLog;

import com.syledor.tapatalkpro.photo_selector.bean.Image;

import java.io.InputStream;

import rx.Subscriber;

public final class ImageUploadSubscriber extends Subscriber {
    public final UploadManager.UploadListener callback;
    public final UploadManager manager;
    public final Image image;

    public ImageUploadSubscriber(UploadManager manager, ResultUploadTask resultUploadTask, Image image) {
        super();
        this.manager = manager;
        this.callback = resultUploadTask;
        this.image = image;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        DebugLog.logError(throwable);
    }

    @Override
    public void onNext(Object object) {
        InputStream stream = (InputStream) object;
        UploadRequest uploadInfo = new UploadRequest();
        UploadFeature uploadFeature = new AvatarUploadFeature(this.manager.context, this.manager.forumStatus, uploadInfo);
        UploadManager.UploadListener uploadListener = this.callback;
        if (uploadListener != null) {
            // The feature's listener is replaced only when one was given, so a null task leaves
            // the feature's own uploadProgress in place.
            uploadFeature.uploadProgress = uploadListener;
        }

        // The hashCode of the image path is passed as the upload's number, so two images with the
        // same path get the same value.
        uploadFeature.uploadStream(stream, this.image.getPath().hashCode());
    }
}
