/*
 * Lets a profile view change the user's avatar. update checks the storage permission and opens a
 * picker dialog with camera, gallery and, where the forum allows it, removal. Camera and gallery
 * results come back through onActivityResult, which yields an Image and uploads its file.
 * ResultUploadTask then shows progress, fetches the user info again on success, or shows a toast
 * with the error. Every request runs on an io thread and delivers on the main thread, and each
 * step first checks that the view is a PresenterView with a data source.
 */
package app.iap

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.ads.Label
import app.base2.ForumActivity
import app.forum.action.RemoveAvatarAction
import app.forum.action.SessionContext
import app.photoselect.PhotoSelectorLauncher
import app.profile.ProfileFragment
import app.base2.BaseFragment
import app.ui.presenter.BaseViewPresenter
import app.ui.presenter.PresenterView
import app.util.DebugLog
import app.util.FileUtils
import app.util.PermissionUtil
import app.util.ProgressHelper
import app.util.ToastUtils
import com.applovin.exoplayer2.a.c0_2
import com.applovin.exoplayer2.a.n_2
import com.applovin.exoplayer2.a.y_2
import com.applovin.exoplayer2.e.b.c_2
import com.syledor.tapatalkpro.dialog.ImagePickerDialog
import com.syledor.tapatalkpro.photo_selector.bean.Image
import com.syledor.tools.uploadservice.ImageUploadSubscriber
import com.syledor.tools.uploadservice.UploadManager
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.network.action.ForumRequest
import com.melvodex.base.network.action.GetUserInfoAction
import com.melvodex.iap.R
import mapper.RemoveAvatarResultMapper
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.io.FileInputStream
import java.io.InputStream

class ForumResultPresenter(view: ProfileFragment, val forumStatus: ForumStatus) :
    BaseViewPresenter(view) {
    /**
     * Created in initHelper and cleared in onDestroy. Callers use ?. on it, so a call before
     * initHelper or after onDestroy shows nothing.
     */
    var progressHelper: ProgressHelper? = null
    /**
     * onActivityResult matches results against these request codes. They are handed to the gallery
     * launcher and to the camera intent.
     */
    private val galleryRequestCode = 1000
    private val requestCodeCamera = 1001
    /**
     * Holds the path returned when the camera intent starts. It stays empty until the camera is
     * chosen.
     */
    var cameraImagePath = ""
    override fun initHelper() {
        val view = view
        if (view is PresenterView) {
            val dataSource: ForumActivity? = view.getDataSource()
            if (dataSource != null) {
                progressHelper = ProgressHelper(dataSource)
            }
        }
    }

    /**
     * For a Fragment, the permission check gets both the activity and the fragment. For an
     * Activity, it gets only the activity, with null for the fragment. The picker opens only when
     * the check returns true.
     */
    override fun update() {
        val view = view
        if (view is PresenterView) {
            if (view is Fragment) {
                val activity: Activity? = (view as Fragment).activity
                if (PermissionUtil.checkStoragePermission(activity, view as Fragment?)) {
                    showImagePicker()
                }
            } else if (view is Activity) {
                if (PermissionUtil.checkStoragePermission(view as? Activity, null))
                    showImagePicker()
            }
        }
    }

    /**
     * A photo taken with the camera or picked in the gallery is uploaded as the new avatar, the
     * upload reporting to ResultUploadTask.
     */
    fun onActivityResult(requestCode: Int, data: Intent?) {
        val view = view
        if (view is PresenterView) {
            // If the view has no data source, the result is dropped here.
            val activity: ForumActivity = view.getDataSource() ?: return
            when (requestCode) {
                // For the camera, MultiCallbackAdapter builds the Image off the main thread and
                // the Intent is not used. Errors on this path are only logged.
                requestCodeCamera -> Observable.create<Image>(
                    MultiCallbackAdapter(this, activity) as Action1<Emitter<Image>>, Emitter.BackpressureMode.BUFFER
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ uploadAvatar(activity, it) }, { DebugLog.logError(it) })
                galleryRequestCode -> {
                    // The gallery returns the chosen Image as a serializable extra under "image".
                    // If data or the extra is null, the method returns without uploading.
                    val image = data?.getSerializableExtra("image") as Image? ?: return
                    uploadAvatar(activity, image)
                }
            }
        }
    }

    /**
     * Opens the image file on an io thread and hands the stream to ImageUploadSubscriber, with an
     * UploadManager for this forum. A new ResultUploadTask receives the upload's progress and
     * result.
     */
    private fun uploadAvatar(activity: ForumActivity, image: Image) {
        Observable.fromCallable<InputStream> { FileInputStream(image.path) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ImageUploadSubscriber(UploadManager(activity, forumStatus), ResultUploadTask(), image))
    }

    fun showImagePicker() {
        val view = view
        if (view is PresenterView) {
            val activity: ForumActivity? = view.getDataSource()
            if (activity != null) {
                // Each callback reads the presenter's view again when clicked rather than
                // capturing it, so it acts on whatever view is current at that moment.
                val imagePickerListener: ImagePickerDialog.ImagePickerListener = object : ImagePickerDialog.ImagePickerListener {
                    override fun onCameraSelected() {
                        val view = this@ForumResultPresenter.view
                        if (view is PresenterView) {
                            val fragment = view.getFragment() as BaseFragment?
                            if (fragment != null) {
                                // The path from the started camera intent is kept in
                                // cameraImagePath.
                                cameraImagePath = FileUtils.startCameraIntentFromFragment(
                                    fragment.activity, fragment, requestCodeCamera)
                            }
                        }
                    }

                    override fun onGallerySelected() {
                        val view = this@ForumResultPresenter.view
                        if (view is PresenterView) {
                            val fragment = view.getFragment() as BaseFragment?
                            if (fragment != null) {
                                (if (PhotoSelectorLauncher.instance == null) PhotoSelectorLauncher()
                                    .also { PhotoSelectorLauncher.instance = it } else PhotoSelectorLauncher.instance)!!.launchFromFragment(
                                    fragment, galleryRequestCode, 1, true
                                )
                            }
                        }
                    }

                    override fun remove() {
                        val view = this@ForumResultPresenter.view
                        if (view is PresenterView) {
                            val activity: ForumActivity? = view.getDataSource()
                            if (activity != null) {
                                // Progress is shown before the request starts. bindToLifecycle
                                // ties the subscription to the activity's lifecycle. The result is
                                // mapped through RemoveAvatarResultMapper before it reaches the
                                // subscriber.
                                progressHelper?.show()
                                Observable.create<Any?>(
                                    RemoveAvatarAction(SessionContext(activity), forumStatus) as Action1<Emitter<Any?>>,
                                    Emitter.BackpressureMode.BUFFER
                                )
                                    .map(RemoveAvatarResultMapper())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(activity.bindToLifecycle<Any?>()
                                    ).subscribe(n_2(6, this@ForumResultPresenter, activity), y_2(2, activity, this@ForumResultPresenter) as Action1<Throwable>)
                            }
                        }
                    }
                }
                // The remove choice appears only when forumStatus allows removing the avatar.
                val showRemove = forumStatus.canRemoveAvatar()
                val imagePickerDialog = ImagePickerDialog(activity)
                imagePickerDialog.listener = imagePickerListener
                imagePickerDialog.title = ""
                imagePickerDialog.showRemove = showRemove
                imagePickerDialog.show2()
            }
        }
    }

    /**
     * Clearing progressHelper makes later upload callbacks skip their progress show and dismiss
     * calls.
     */
    override fun onDestroy() {
        progressHelper = null
    }



    /**
     * Declared as an inner class so its callbacks can read the presenter's view, forumStatus and
     * progressHelper.
     */
    inner class ResultUploadTask : UploadManager.UploadListenerAdapter() {
        override fun onStart() {
            val view = view
            if (view is PresenterView) {
                val activity: Activity? = view.getDataSource()
                if (activity != null) {
                    // No progress dialog is shown on an activity that is finishing.
                    if (activity.isFinishing) return
                    progressHelper?.show()
                }
            }
        }

        override fun onProgress(progress: Float) {}
        override fun onSuccess(title: String?, subtitle: String?, extraLabel: Label?, message: String?) {
            val view = view
            if (view is PresenterView) {
                val context: ForumActivity? = view.getDataSource()
                if (context != null) {
                    // After a successful upload, the user's info is fetched again by forumStatus's
                    // userName and userId. The request is bound to the activity's lifecycle.
                    val forumRequest = ForumRequest(context, forumStatus)
                    Observable.create<Any?>(GetUserInfoAction(forumRequest,forumStatus.userName, forumStatus.userId) as Action1<Emitter<Any?>>, Emitter.BackpressureMode.BUFFER)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(context.bindToLifecycle<Any?>())
                        .subscribe(c_2(
                            this@ForumResultPresenter, 8), c0_2(this@ForumResultPresenter, 5) as Action1<Throwable>)
                }
            }
        }

        override fun onFailure(failType: UploadManager.FailType?, errorCode: String?) {
            val view = view
            if (view is PresenterView) {
                val context: Context? = view.getDataSource()
                if (context != null) {
                    // The toast shows errorCode when one is given, otherwise the network_error
                    // string.
                    progressHelper?.dismiss()
                    ToastUtils.showToast(
                        if (errorCode == null) context.getString(R.string.network_error
                        ) else errorCode
                    )
                }
            }
        }
    }
}
