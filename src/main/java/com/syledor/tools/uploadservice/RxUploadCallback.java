/*
 * Feeds an upload reply into an Rx emitter by filling in the shared UploadState. The state is
 * emitted once, and the stream completes right afterwards.
 */
package com.syledor.tools.uploadservice;

import rx.Emitter;

public final class RxUploadCallback implements UploadAction.UploadListener {

        public final UploadPreparer.UploadState result;
        public final Emitter<UploadPreparer.UploadState> emitter;
        public final UploadEmitterAction listener;

        public RxUploadCallback(UploadEmitterAction listener,
                                UploadPreparer.UploadState result,
                                Emitter<UploadPreparer.UploadState> emitter) {
                super();
                this.result = result;
                this.emitter = emitter;
                this.listener = listener;
        }

        @Override
        public final void onUploadResult(String replyContent) {
                // The result is marked finished and failed before it is emitted, so
                // subscribers always see a final state.
                result.message = replyContent;
                result.finished = true;
                result.failed = true;
                emitter.onNext(result);
                emitter.onCompleted();
        }

}
