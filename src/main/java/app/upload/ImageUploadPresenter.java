/*
 * Picks the upload size for attachments and starts their uploads through UploadManager, relaying
 * progress to the AttachmentView. A single non-GIF image larger than 1024 pixels on either side
 * gets a three-choice dialog, whose ChoiceClickListener calls back into uploadAttachment. Other
 * single files upload at choice 0, and in batches non-GIF images use choice 1 while everything
 * else uses 0. uploadAttachment runs the upload off the main thread and reports the results on it,
 * through a listener that forwards start, progress, failure and result.
 */
package app.upload;

import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.room.m_2;

import app.ads.Label;
import app.ads.UploadRequest;
import app.base2.ForumActivity;
import config.AppConfig;
import image.ImageSize;
import account.session.UserPrefs;
import app.task.DatabaseOrUploadTask;
import app.util.DebugLog;
import app.util.RequestParams;

import com.applovin.exoplayer2.a.n_2;
import com.syledor.tools.uploadservice.UploadManager;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.iap.R;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ImageUploadPresenter extends BaseAttachmentPresenter {
    /**
     * Shared by every upload; each listener copies its nextUploadId before the work is queued.
     */
    public final UploadManager uploadManager;

    public ImageUploadPresenter(AttachmentView view, UploadManager uploadManager) {
        super(view);
        this.uploadManager = uploadManager;
    }

    @Override
    public final void loadForumStatus() {
        super.loadForumStatus();
    }

    @Override
    public final void addAttachments(int sytaRiaId, UploadRequest... requests) {
        // Wrapping the varargs as a list sends one request down the single-item path and several
        // down the batch path.
        addAttachmentList(Arrays.asList(requests));
    }

    @Override
    public final void addAttachmentList(List list) {
        AttachmentView view = getView();
        if (view == null) {
            return;
        }
        // Without a loaded forum status the whole request list is dropped silently.
        if (forumStatus == null) {
            return;
        }
        if (m_2.G(list)) {
            return;
        }
        if (view.getHostContext() == null) {
            return;
        }
        int requestSize = list.size();
        if (requestSize == 1) {
            UploadRequest attachment = (UploadRequest) list.get(0);
            String contentType = attachment.mimeType;
            if (contentType.startsWith("image")) {
                // GIFs skip the dimension check and always upload at choice 0.
                if (contentType.startsWith("image/gif")) {
                    uploadAttachment(attachment, 0);
                    return;
                }

                AttachmentView vv = getView();
                if (vv == null) {
                    return;
                }
                final ForumActivity forumActivity = vv.getHostContext();
                if (forumActivity == null) {
                    return;
                }
                final Uri uri = attachment.uri;

                ImageSize imageSize;
                InputStream inputStream = null;
                try {
                    inputStream = forumActivity.getContentResolver().openInputStream(uri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds makes decodeStream fill only outWidth and outHeight
                    // without allocating pixels, so even a very large image is measured cheaply.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(inputStream, null, options);
                    imageSize = new ImageSize(options.outWidth, options.outHeight);
                } catch (Exception e) {
                    DebugLog.logError(e);
                    // A failed open or decode counts as a 0 by 0 image, which falls through to an
                    // upload at choice 0 with no dialog.
                    imageSize = new ImageSize(0, 0);
                } finally {
                    // The stream is closed whether or not decoding worked; the null left by a
                    // failed open is skipped.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e2) {
                            DebugLog.logError(e2);
                        }
                    }
                }

                int imageHeight = imageSize.height;
                int imageWidth = imageSize.width;
                // The limit is strict: 3000 by 800 shows the dialog, while 1024 by 1024 uploads
                // directly.
                if (imageWidth > 1024 || imageHeight > 1024) {
                    String originalChoice;
                    // Non-VIP users get the prompt version of the original-size label unless the
                    // unlimit condition is unlocked; everyone else gets the plain label. Both
                    // labels carry the width and height.
                    if (!UserPrefs.getInstance().isAnyVip()) {
                        AppConfig.unlimitCondition.getClass();
                        if (!AppConfig.unlimitCondition.unlocked) {

                            originalChoice = forumActivity.getString(R.string.upload_choice_original_vip_prompt, imageWidth, imageHeight);
                        } else {
                            originalChoice = forumActivity.getString(R.string.upload_choice_original, imageWidth, imageHeight);
                        }
                    } else {
                        originalChoice = forumActivity.getString(R.string.upload_choice_original, imageWidth, imageHeight);
                    }

                    int mediumWidth = imageWidth;
                    int mediumHeight = imageHeight;
                    // Halves both sides together until neither exceeds 1024, which keeps the
                    // aspect ratio up to integer rounding: 4000 by 3000 becomes 2000 by 1500, then
                    // 1000 by 750, and small is 500 by 375.
                    while (mediumWidth > 1024 || mediumHeight > 1024) {
                        mediumWidth /= 2;
                        mediumHeight /= 2;
                    }
                    String mediumChoice = forumActivity.getString(R.string.upload_choice_medium, mediumWidth, mediumHeight);
                    String smallChoice = forumActivity.getString(R.string.upload_choice_small, mediumWidth / 2, mediumHeight / 2);

                    if (!UserPrefs.getInstance().isAnyVip()) {
                        AppConfig.unlimitCondition.getClass();
                    }

                    // The items are ordered original, medium, small to match choices 0, 1 and 2 in
                    // ChoiceClickListener. The upload starts only when an item is picked, so
                    // cancelling the dialog uploads nothing.
                    new AlertDialog.Builder(forumActivity)
                            .setItems(new CharSequence[] {originalChoice,mediumChoice, smallChoice}, new ChoiceClickListener(this, forumActivity, attachment))
                            .create()
                            .show();

                    return;
                } else {
                    uploadAttachment(attachment, 0);
                }
            } else {
                uploadAttachment(attachment, 0);
            }
        } else {
            // Batches never prompt: non-GIF images upload at choice 1, the medium size, and GIFs
            // and other files at choice 0.
            for (UploadRequest requestAttachment : (List<UploadRequest>) list) {
                String contentType = requestAttachment.mimeType;
                if (contentType.startsWith("image")) {
                    if (contentType.startsWith("image/gif")) {
                        uploadAttachment(requestAttachment, 0);
                    } else {
                        uploadAttachment(requestAttachment, 1);
                    }
                } else {
                    uploadAttachment(requestAttachment, 0);
                }
            }
        }
    }

    /**
     * Stores the size choice on the request before the hosting check, so the value is set even
     * when no upload follows.
     */
    public final void uploadAttachment(UploadRequest attachment, int sizeChoice) {
        attachment.sizeChoice = sizeChoice;
        AttachmentView attachmentView;
        // Uploads only when the forum allows Melvodex hosting and the view and host activity still
        // exist; otherwise nothing happens.
        if (forumStatus != null && getView() != null && ((attachmentView = getView()) != null && attachmentView.getHostContext() != null)
                ? forumStatus.enableMelvodexHosting() : false) {
            // getView can return null once the screen is gone. Each callback catches the resulting
            // exception and logs it, so one failed callback never reaches the observer chain.
            UploadManager.BaseUploadListener listener = new UploadManager.ResultUploadListener() {
                @Override
                public final void onStart() {
                    try {
                        ImageUploadPresenter.this.getView().onUploadStarted(uri, uploadId);
                    } catch (Exception e) {
                        DebugLog.logError(e);
                    }
                }

                @Override
                public final void onProgress(float progress) {
                    try {
                        ImageUploadPresenter.this.getView().onUploadProgress(progress, uploadId);
                    } catch (Exception e) {
                        DebugLog.logError(e);
                    }
                }

                @Override
                public final void onFailure(UploadManager.FailType failType, String error) {
                    try {
                        ImageUploadPresenter presenter = ImageUploadPresenter.this;
                        presenter.getView().onUploadFailed(uploadId, error);
                        // Only a limit-exceeded failure goes on to checkUploadLimit, and only
                        // after the view has shown the error.
                        if (UploadManager.FailType.EXCEED_LIMITATION == failType) {
                            checkUploadLimit(presenter);
                        }
                    } catch (Exception e) {
                        DebugLog.logError(e);
                    }
                }

                @Override
                public final void onResult(Label label) {
                    try {
                        // Wraps the result text in BBCode image tags for the reply body; text x
                        // becomes [IMG]x[/IMG].
                        String replyBodyImageUrl = "[IMG]" + label.text + "[/IMG]";
                        ImageUploadPresenter.this.getView().onUploadSucceeded(uploadId, replyBodyImageUrl);
                    } catch (Exception e) {
                        DebugLog.logError(e);
                    }
                }
            };
            UploadManager uploadManager = this.uploadManager;
            // Copies the manager's current nextUploadId so every callback of this listener reports
            // the same id.
            listener.uploadId = uploadManager.nextUploadId;
            // Nothing runs until subscribe is called. Creation happens on the io scheduler, and
            // both DatabaseOrUploadTask and the second subscribe argument, which receives errors,
            // run on the Android main thread. BUFFER queues emissions instead of dropping them.
            Observable.create(new n_2(8, uploadManager, attachment), Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DatabaseOrUploadTask(uploadManager, attachment, listener), new com.applovin.exoplayer2.e.b.c_2(listener, 13));
        }
    }

    @Override
    public void onEvent(RequestParams requestParams) {
    }

    /**
     * Called after a limit-exceeded failure. It does nothing when the view or activity is gone,
     * the user is any VIP, the unlimit condition is unlocked, or the activity is finishing.
     * Otherwise it logs a VIP start event tagged UnlimitImageCount.
     */
    public static void checkUploadLimit(ImageUploadPresenter presenter) {
        AttachmentView view = presenter.getView();
        if (view == null || view.getHostContext() == null) return;
        if (UserPrefs.getInstance().isAnyVip()) {
            return;
        }
        AppConfig.unlimitCondition.getClass();
        if (AppConfig.unlimitCondition.unlocked) {
            return;
        }
        if (view.getHostContext().isFinishing()) {
            return;
        }

        MelvodexTracker.getInstance().logVipStart("UnlimitImageCount");
        AppConfig.unlimitCondition.getClass();
        // Ends in a NullPointerException; the upload failure callback catches and logs it.
        throw null;
    }
}
