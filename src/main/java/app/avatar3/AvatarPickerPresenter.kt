/*
 * Lets the user replace or remove their avatar through a picker dialog with camera, gallery and,
 * when logged in, remove options. The dialog opens on resume or after a permission grant. Camera
 * and gallery screens report back through onActivityResult, keyed by request codes 1001 and 1000.
 * A gallery image is streamed to an avatar upload, and its listener shows and dismisses the shared
 * progress helper and stores the returned URL. Removal posts remove_avatar=1 on an IO thread and
 * delivers the outcome on the main thread, bound to the host activity's lifecycle. The progress
 * helper exists only between initController and onDestroy, so every call on it is null-safe.
 */
package app.avatar3

import account.session.UserPrefs
import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.room.LogErrorAction
import androidx.room.ActionDispatcher
import androidx.room.m_2
import app.ads.Label
import app.ads.UploadRequest
import app.avatar.AvatarRemoveCallback
import app.base2.BaseActivity
import app.follow2.PermissionPromptDialog
import app.photoselect.PhotoSelectorLauncher
import app.util.FileUtils
import app.util.PermissionUtil
import app.util.ProgressHelper
import app.util.ToastUtils
import com.applovin.exoplayer2.a.PreviewImageCallback
import com.applovin.exoplayer2.a.p_2
import com.syledor.tapatalkpro.activity.forum.newtopic.NewTopicResultDelegate
import com.syledor.tapatalkpro.dialog.ImagePickerDialog
import com.syledor.tapatalkpro.photo_selector.bean.Image
import com.syledor.tools.uploadservice.MelvodexAvatarUploadFeature
import com.syledor.tools.uploadservice.UploadManager
import com.melvodex.base.network.action.ProfileUpdateAction
import com.melvodex.base.network.action.ProfileUpdateCall
import com.melvodex.base.network.engine.ParsedResponse
import com.melvodex.iap.R
import newtopic.NewTopicView
import app.forum.model.AvatarManager
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream

class AvatarPickerPresenter(view: NewTopicView) : NewTopicResultDelegate(view) {

    /**
     * Progress indicator shared by the upload listener and the remove flow; null before
     * initController runs and after onDestroy.
     */
    var avatarController: ProgressHelper? = null
    /**
     * Request code for the gallery picker, passed to both launch paths and matched in
     * onActivityResult.
     */
    val galleryRequestCode = 1000
    private val cameraRequestCode = 1001
    /**
     * Holds the path returned when the camera intent starts; stays empty until the camera option
     * is chosen.
     */
    var cameraImagePath = ""

    /**
     * With no host context the helper is never created, so later show and dismiss calls do
     * nothing.
     */
    override fun initController() {
        view?.hostContext?.let {
            avatarController = ProgressHelper(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed result is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            cameraRequestCode -> {
                // Both the lifecycle binding and the work cast the host context, so the camera
                // path requires the host to be a BaseActivity.
                view?.hostContext?.let { context ->
                    // Reads the captured photo in the background, then hands it over on the main thread
                    Observable.create(
                        ActionDispatcher(4, this, context),
                        Emitter.BackpressureMode.BUFFER
                    ).subscribeOn(Schedulers.io())
                        .compose((context as BaseActivity).bindLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PreviewImageCallback(view, this, context), LogErrorAction(10))
                }
            }

            galleryRequestCode -> {
                // The result must carry an Image under "image"; the cast sits outside the try
                // below, so a missing or wrong extra is not caught there.
                if (data == null) return
                val currentView = view ?: return
                val hostContext = currentView.hostContext ?: return
                val image =
                    data.getSerializableExtra("image") as Image

                view?.hostContext?.let { context ->
                    try {
                        val appContext = context.applicationContext
                        val hashSet = LinkedHashSet<String>()
                        // The listener records the signed-in user id when constructed, so creating
                        // it here fixes that id just before the upload starts.
                        val listener = AvatarUploadListener()
                        val sourceFile = File(image.path)
                        val uploadRequest = UploadRequest()
                        // The upload request carries only the source file's name; the bytes come
                        // from the stream below.
                        uploadRequest.fileName = sourceFile.name
                        val upload = MelvodexAvatarUploadFeature(
                            appContext, null, uploadRequest
                        )
                        upload.uploadProgress = listener
                        // Opening the stream throws if the file is gone; that and any upload-start
                        // error land in the catch and are shown as a toast of the exception
                        // message.
                        upload.uploadStream(FileInputStream(sourceFile), 0)
                    } catch (e: Exception) {
                        ToastUtils.showToast(e.message)
                    }
                }
            }
        }
    }

    /**
     * Handles only request code 2; a non-zero first grant (denied) shows the permission prompt,
     * while a grant or an empty result array opens the picker.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        val currentView = view
        if (currentView != null) {

            val context = currentView.hostContext
            if (context != null) {

                if (requestCode != 2) return
                if (grantResults.isNotEmpty()) {

                    if (grantResults[0] != 0)
                        PermissionPromptDialog(context, 2).show()
                    else {
                        showImagePicker()
                    }
                } else {
                    showImagePicker()
                }
            }
        }
    }

    /**
     * Runs on every resume: a Fragment view checks storage permission with its activity and
     * itself, an Activity view with itself and null, and the picker opens only when the check
     * returns true.
     */
    override fun onResume() {
        val fragment = view
        if (fragment != null) {

            if (fragment is Fragment) {
                if (PermissionUtil.checkStoragePermission(fragment.activity, fragment)) {
                    showImagePicker()
                }

            } else if (fragment is Activity) {
                if (PermissionUtil.checkStoragePermission(fragment, null)) {
                    showImagePicker()
                }

            }
        }

    }

    /**
     * The listener callbacks reread view and hostContext when tapped, so they act on whatever view
     * is attached at that moment rather than at dialog creation.
     */
    fun showImagePicker() {

        val currentView = view
        if (currentView != null) {

            val context = currentView.hostContext
            if (context != null) {

                val pickerListener = object : ImagePickerDialog.ImagePickerListener {
                    override fun onCameraSelected() {

                        view?.hostContext?.let { context ->
                            cameraImagePath = if (view is Fragment) {
                                FileUtils.startCameraIntentFromFragment(context as FragmentActivity, view as Fragment?, cameraRequestCode)
                            } else {
                                FileUtils.startCameraIntent(context as Activity, cameraRequestCode)
                            }
                        }
                    }

                    override fun onGallerySelected() {

                        val currentView = view
                        if (currentView != null) {

                            val context = currentView.hostContext
                            if (context != null) {

                                if (view is Fragment) {
                                    // The launcher singleton is created lazily on first use; both
                                    // branches launch it with galleryRequestCode so
                                    // onActivityResult can route the chosen image.
                                    if (PhotoSelectorLauncher.instance == null) {
                                        PhotoSelectorLauncher.instance = PhotoSelectorLauncher()
                                    }
                                    PhotoSelectorLauncher.instance?.launchFromFragment(
                                        view as Fragment, galleryRequestCode, 1, true
                                    )
                                } else {
                                    if (PhotoSelectorLauncher.instance == null) {
                                        PhotoSelectorLauncher.instance = PhotoSelectorLauncher()
                                    }
                                    PhotoSelectorLauncher.instance?.launchForResult(
                                        context as Activity,
                                        galleryRequestCode,
                                        false,
                                        1,
                                        true
                                    )
                                }
                            }
                        }
                    }

                    override fun remove() {

                        // The user id is captured before the request so the callback can compare
                        // it with the account signed in when the response arrives.
                        val currentId = UserPrefs.getInstance().auid
                        view?.hostContext?.let { context ->
                            if (avatarController != null) {
                                avatarController?.show()
                            }
                            val action = ProfileUpdateAction(context)
                            val params = HashMap<String, String>()
                            params["remove_avatar"] = "1"

                            // The request runs on IO and is observed on the main thread;
                            // bindLifecycle ties the subscription to the host activity, which must
                            // be a BaseActivity here as well.
                            val s = Observable.create(
                                ProfileUpdateCall(action, params) as Action1<Emitter<ParsedResponse>>,
                                Emitter.BackpressureMode.BUFFER
                            ).map(m_2()).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose((context as BaseActivity).bindLifecycle())

                            val onRemoved = AvatarRemoveCallback(
                                this@AvatarPickerPresenter,
                                currentId,
                                context as BaseActivity
                            )
                            val onError = p_2(5, this@AvatarPickerPresenter, context) as Action1<Throwable>
                            s.subscribe(onRemoved, onError)
                        }
                    }
                }
                // The remove option is offered only to a logged-in user; show2 displays the dialog
                // after the listener and flags are set.
                val userPrefs = UserPrefs.getInstance()
                val showRemove = userPrefs.isLoggedIn
                val imagePickerDialog = ImagePickerDialog(context)
                imagePickerDialog.listener = pickerListener
                imagePickerDialog.title = ""
                imagePickerDialog.showRemove = showRemove
                imagePickerDialog.show2()
            }
        }
    }

    /**
     * Clearing the helper makes any later upload or removal callbacks skip show and dismiss.
     */
    override fun onDestroy() {
        avatarController = null
    }

    private inner class AvatarUploadListener : UploadManager.UploadListenerAdapter() {

        private val startUserId = UserPrefs.getInstance().auid

        /**
         * The host context is cast to Activity, and progress is not shown when that activity is
         * finishing.
         */
        override fun onStart() {
            val currentView = view
            if (currentView != null) {
                val activity = currentView.hostContext
                if (activity != null) {
                    if ((activity as Activity).isFinishing) return
                    if (avatarController != null) {
                        avatarController?.show()
                    }
                }
            }

        }

        /**
         * Progress values are not shown; the indicator stays as onStart left it until success or
         * failure.
         */
        override fun onProgress(progress: Float) {
        }

        override fun onSuccess(
            id: String?,
            name: String?,
            label: Label?,
            avatarUrl: String?
        ) {
            // With a null URL nothing below runs: no toast, no dismiss and no stored avatar.
            if (avatarUrl != null) {

                view?.hostContext?.let {
                    ToastUtils.showToast(it.getString(R.string.avatar_upload_success))
                    avatarController?.dismiss()

                    // Only store the new avatar if the signed-in account did not change during the upload
                    val nowUserId = UserPrefs.getInstance().auid
                    if (startUserId == nowUserId) {
                        // The manager receives the application context, not the activity, before
                        // the new URL is set.
                        AvatarManager.AvatarManagerHolder.instance.apply {
                            context = it.applicationContext
                            setAvatar(avatarUrl)
                        }
                    }
                    view?.hideProgress()
                }
            }
        }

        /**
         * The failure type is not used; a null message falls back to the network_error string
         * before the toast.
         */
        override fun onFailure(failType: UploadManager.FailType?, failMessage: String?) {

            view?.hostContext?.let {
                avatarController?.dismiss()
                var msg = failMessage
                if (msg == null) {
                    msg = it.getString(R.string.network_error)
                }
                ToastUtils.showToast(msg)
            }
        }

    }
}
