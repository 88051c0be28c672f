/*
 * Runs each time the upload Observable is subscribed. It wires a fresh UploadState and the emitter
 * into an RxUploadCallback, then starts one upload through UploadAction. It reads and advances the
 * nextId counter owned by the UploadPreparer and records each started id in that preparer's
 * uploadedIds.
 */
package com.syledor.tools.uploadservice;

import android.net.Uri;

import app.ads.UploadRequest;

import com.melvodex.base.forum.ForumStatus;

import java.util.Set;

import rx.Emitter;
import rx.functions.Action1;

public final class UploadEmitterAction implements Action1<Emitter<UploadPreparer.UploadState>> {
    public final Object data;
    public final boolean isImage;
    public final UploadRequest info;
    public final com.syledor.tools.uploadservice.UploadRequest request;
    public final UploadPreparer preparer;
    public final int uploadType;

    public UploadEmitterAction(UploadPreparer uploadPreparer, Uri uri, UploadRequest uploadInfo, Object o, com.syledor.tools.uploadservice.UploadRequest uploadRequest) {
        this.preparer = uploadPreparer;
        isImage = false;
        uploadType = 6;
        this.info = uploadInfo;
        this.data = o;
        this.request = uploadRequest;
    }

    @Override
    public void call(Emitter<UploadPreparer.UploadState> emitter) {
        com.syledor.tools.uploadservice.UploadPreparer.UploadState state = new UploadPreparer.UploadState();
        final int id = preparer.nextId;
        final ForumStatus forumStatus = preparer.options.forumStatus;
        // Upload results reach the subscriber through this callback, which holds the emitter and
        // state, not through the return of call.
        RxUploadCallback callback = new RxUploadCallback(this, state, emitter);
        UploadAction action = new UploadAction(preparer.context, forumStatus, callback);
        Set<Integer> slist = preparer.uploadedIds;
        if (isImage) {
            try {
                action.upload(uploadType, info, data, preparer.nextId);
                slist.add(preparer.nextId);
                preparer.nextId++;
            } catch (UploadAction.UploadException e) {
                emitter.onError(e);
            }
        } else {
            try {
                action.uploadWithRequest(request, data, preparer.nextId);
                // The id is recorded and the counter advanced only after the upload call returns
                // without UploadException.
                slist.add(preparer.nextId);
                preparer.nextId++;
            } catch (UploadAction.UploadException e) {
                // An UploadException ends the stream with an error and leaves nextId unchanged, so
                // the next upload reuses that id.
                emitter.onError(e);
            }
        }
    }
}
