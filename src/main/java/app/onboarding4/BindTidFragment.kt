/*
 * Shows a profile form with an avatar, username and password fields prefilled from the intent's
 * bind_* extras, and keeps the done button enabled only while both fields validate. onCreateView
 * looks up and caches the views, then onActivityCreated wires validators, icons, the blurred
 * background and the click listeners, and every later callback relies on that order. Avatar
 * changes start in showImagePicker, which opens either the camera (recording photoPath) or the
 * gallery selector, and both end in onActivityResult. A camera shot is first sent to a preview
 * screen, and that screen's result comes back under the gallery request code. showError,
 * updateDoneButton and updateCompoundDrawables are public update methods for the error tip, the
 * done button and the field icons.
 */
package app.onboarding4

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.base.ForumBase
import app.follow2.AppUtils
import app.follow2.PermissionPromptDialog
import app.follow2.ThemeUtil
import app.forum.action.ImageLoader
import app.photoselect.PhotoSelectorLauncher
import app.util.DebugLog
import app.util.DimenUtils
import app.util.FileUtils
import app.util.StringUtils

import com.syledor.tapatalkpro.MelvodexApp
import com.syledor.tapatalkpro.dialog.ImagePickerDialog
import com.syledor.tapatalkpro.photo_selector.PreviewImageActivity
import com.syledor.tapatalkpro.photo_selector.bean.Image
import com.syledor.tapatalkpro.view.ValidateEditText.AutoValidateEditText
import com.syledor.tapatalkpro.view.ValidateEditText.TextValidator
import com.syledor.tapatalkpro.view.ValidateEditText.TextValidator.Result
import com.melvodex.base.analytics.MelvodexTracker
import com.melvodex.iap.R

import java.io.File
import java.io.IOException

import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class BindTidFragment : ForumBase() {
    /**
     * Assigned in onActivityCreated; showError and onOptionsItemSelected check isInitialized
     * before touching it, and the other uses assume it is already set.
     */
    private lateinit var activity: AppCompatActivity

    /**
     * Source of the bind_* extras; saved in onSaveInstanceState and read back from the saved state
     * only when it is still null.
     */
    var intent: Intent? = null
    var email: String? = null
    var username: String? = null
    var avatarUrl: String? = null

    var rootView: View? = null

    var container: View? = null
    var avatarImg: ImageView? = null
    var usernameEt: AutoValidateEditText? = null
    var usernameLoading: View? = null
    var passwordEt: AutoValidateEditText? = null
    var showPasswordBtn: ImageView? = null
    var errorTip: TextView? = null
    var doneBtn: Button? = null

    /**
     * Set only after a gallery or preview result yields a non-empty file Uri.
     */
    var imageUri: Uri? = null

    /**
     * The check icon and the error icon below both get bounds shifted 40 dp to the right in
     * onActivityCreated.
     */
    var rightIcon: Drawable? = null
    var errorIcon: Drawable? = null
    /**
     * Records the field whose message is currently shown in errorTip.
     */
    var focusedEditText: EditText? = null

    /**
     * Kept so onDestroy can recycle it.
     */
    var background: Bitmap? = null
    /**
     * Filled by the camera launch in showImagePicker and read back when the TAKE_PHOTO_FROM_CAMERA
     * result arrives.
     */
    var photoPath = ""


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only this request code is handled. A denial of the first permission shows the prompt
        // dialog; a grant, or an empty result array, opens the picker.
        if (requestCode == IMPORT_AVATAR_PERMISSION_DENIED) {
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PermissionPromptDialog(activity, IMPORT_AVATAR_PERMISSION_DENIED).show()
            } else {
                showImagePicker()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets onActivityCreated recover the bind_* extras after the fragment is recreated.
        outState.putParcelable("intent", intent)
    }

    /**
     * Needs the view fields that onCreateView filled; each `!!` below throws if that did not
     * happen.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity = getActivity() as AppCompatActivity

        if (intent == null && savedInstanceState != null) {
            intent = savedInstanceState.getParcelable("intent")
        }

        intent?.let { it ->
            username = it.getStringExtra("bind_username")
            email = it.getStringExtra("bind_email")
            avatarUrl = it.getStringExtra("bind_avatar_url")
        }

        MelvodexTracker.getInstance().sendEventValue("OB_viewed FB/G update view", "AccountType", "Email")

        ThemeUtil.clearStatusBarColor(activity)
        AppUtils.setActionBarTitle(activity, activity.getString(R.string.joinforum_text_profile_info))
        activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        val screenSize = AppUtils.getScreenSize(activity)
        try {
            // get() waits for the decoded bitmap. Any exception from the load or the cast drops
            // into the catch, which sets the plain drawable instead.
            background = if (activity.isFinishing) null
                    else com.bumptech.glide.Glide.with(activity).asBitmap()
                    .load(com.melvodex.volvocarsclub.R.drawable.welcome_fuzzy_bg1).submit(screenSize.x, screenSize.y).get() as Bitmap

            // The background goes on the root view's grandparent, so the layout must be attached
            // at least two levels deep or the cast throws.
            val tmpView = rootView!!.parent.parent as View
            tmpView.background = BitmapDrawable(activity.resources, background)
        } catch (error: Exception) {
            val tmpView = rootView!!.parent.parent as View
            tmpView.background = androidx.core.content.ContextCompat.getDrawable(activity, com.melvodex.volvocarsclub.R.drawable.welcome_fuzzy_bg1)
        }

        // Example: a 24 px wide icon with a 120 px offset gets bounds from 120 to 144 horizontally
        // and keeps its own height.
        val noteDrawableOffset = DimenUtils.dpToPx(activity, 40f)
        rightIcon = (activity ?: MelvodexApp.instance).getDrawable(com.melvodex.volvocarsclub.R.drawable.edittext_right_icon)
        rightIcon?.setBounds(
                noteDrawableOffset, 0,
                rightIcon?.minimumWidth!! + noteDrawableOffset,
                rightIcon?.minimumHeight!!
        )

        errorIcon = (activity ?: MelvodexApp.instance).getDrawable(R.drawable.edittext_error_icon)
        errorIcon?.setBounds(
                noteDrawableOffset, 0,
                errorIcon?.minimumWidth!! + noteDrawableOffset,
                errorIcon?.minimumHeight!!
        )

        // A single listener object serves both fields.
        val callback = UsernameValidationListener(this)

        usernameEt!!.validatorType = TextValidator.Type.USERNAME_TID
        usernameEt!!.callback = callback
        usernameEt!!.setCheckInEditing(true)

        passwordEt!!.validatorType = TextValidator.Type.PASSWORD
        passwordEt!!.callback = callback
        passwordEt!!.setCheckInEditing(true)

        // Prefills the username and validates it right away, so its state reflects the prefilled
        // text before any typing.
        usernameEt!!.setText(username)
        usernameEt!!.validate(true)
        usernameEt!!.setOnClickListener(UsernameActionClickListener())
        usernameEt!!.onFocusChangeListener = UsernameFocusTracker()

        // An empty or missing URL leaves the layout's default avatar in place.
        if (!StringUtils.isEmpty((avatarUrl))) {
            ImageLoader.loadAvatarWithCallback(avatarUrl, avatarImg!!, AvatarLoadCallback(this))
        }
        avatarImg!!.setOnClickListener(AvatarClickListener(this))

        AppUtils.bindPasswordToggle(showPasswordBtn, passwordEt, false)

        // Stays disabled until updateDoneButton sees both fields succeed.
        doneBtn!!.setEnabled(false)
        doneBtn!!.setOnClickListener(SignUpClickListener(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the container attaches the returned view itself.
        rootView = inflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_bind_tid, container, false)

        this.container = rootView!!.findViewById<View>(com.melvodex.volvocarsclub.R.id.bind_tid_container)
        avatarImg = rootView!!.findViewById<ImageView>(com.melvodex.volvocarsclub.R.id.bind_tid_avatar_img)
        usernameEt = rootView!!.findViewById<AutoValidateEditText>(com.melvodex.volvocarsclub.R.id.bind_tid_username_et)
        usernameLoading = rootView!!.findViewById<View>(com.melvodex.volvocarsclub.R.id.bind_tid_username_loading)
        passwordEt = rootView!!.findViewById<AutoValidateEditText>(com.melvodex.volvocarsclub.R.id.bind_tid_password_et)
        showPasswordBtn = rootView!!.findViewById<ImageView>(com.melvodex.volvocarsclub.R.id.bind_tid_show_password_btn)
        errorTip = rootView!!.findViewById<TextView>(com.melvodex.volvocarsclub.R.id.bind_tid_error_tip_tv)
        doneBtn = rootView!!.findViewById<Button>(com.melvodex.volvocarsclub.R.id.bind_tid_done_btn)

        return rootView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results of any request are ignored.
        if (resultCode != Activity.RESULT_OK)
            return
        // Handles both gallery picks and the preview screen started after a camera shot, because
        // the preview is started with SELECT_IMAGE. A null intent or null extras throws here.
        if (requestCode == SELECT_IMAGE) {
            val image = data!!.extras!!.get("image") as Image?
            image?.let { it ->
                val imageUri = Uri.fromFile(File(it.path))
                if (!AppUtils.isUriEmpty(imageUri)) {
                    this.imageUri = imageUri
                    ImageLoader.loadUri(imageUri, avatarImg!!)
                }
            }
        }
        if (requestCode == TAKE_PHOTO_FROM_CAMERA) {
            // Checks that the photo file exists and builds the Image on an io thread, then
            // continues on the main thread.
            Observable.create({ emitter: Emitter<Image?>? ->
                val file = File(photoPath)
                if (file.exists()) {
                    val bucketName = FileUtils.getMimeType(file)
                    val image = Image(file.path, file.name, System.currentTimeMillis(), bucketName)
                    emitter?.onNext(image)
                    emitter?.onCompleted()
                } else {
                    emitter?.onError(RuntimeException("File not found!"))
                }
            }, Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe((object : Subscriber<Any?>() {
                        override fun onCompleted() {}
                        // A missing file ends in an ignored error, so no preview opens and the
                        // avatar stays unchanged.
                        override fun onError(e: Throwable?) {}
                        override fun onNext(o: Any?) {
                            val image = o as Image
                            PreviewImageActivity.start(this@BindTidFragment, image, SELECT_IMAGE, true)
                        }
                    }))
        }
    }




    override fun onDestroy() {
        // Frees the blurred background bitmap; exceptions from recycling are swallowed.
        background?.let { bitmap ->
            try {
                bitmap.recycle()
            } catch (error: Exception) {
            }
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Consumes the home action even when activity was never assigned.
        if (android.R.id.home == item.itemId) {
            if (::activity.isInitialized) {
                activity.finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Writes to the shared error tip; nothing in this method hides the tip again.
     */
    fun showError(editText: EditText, result: Result?, errorMsg: String?) {
        if (!::activity.isInitialized || activity.isFinishing) {
            return
        }
        // A null result or an explicit message shows that message unchanged. Otherwise the result
        // is mapped to a string below.
        if (result == null || !StringUtils.isEmpty(errorMsg)) {
            errorTip!!.text = errorMsg
            errorTip!!.setVisibility(View.VISIBLE)
            focusedEditText = editText
            return
        }

        var error = ""
        if (result == Result.USERNAME_DUPLICATED) {
            error = activity.getString(R.string.tapatalkid_sign_up_username_duplicated)
        } else if (result == Result.PASSWORD_LENGTH_TOO_SHORT || result == Result.PASSWORD_LENGTH_TOO_LONG) {
            error = activity.getString(R.string.tapatalkid_password_length)
        } else if (result == Result.EMPTY) {
            // Example: an EMPTY result from passwordEt shows the confirm-password text, while an
            // EMPTY username shows the username-or-password text.
            error = if (editText === passwordEt) {
                activity.getString(R.string.tapatalkid_confirmpassword_empty)
            } else activity.getString(R.string.tapatalkid_usernameorpassword_empty)
        }
        // Results without a mapping leave error empty, so the tip keeps its previous text and
        // visibility.
        if (!TextUtils.isEmpty(error)) {
            errorTip!!.text = error
            errorTip!!.setVisibility(View.VISIBLE)
            focusedEditText = editText
        }
    }

    /**
     * Returns the new enabled state as well as applying it.
     */
    fun updateDoneButton(): Boolean {
        if (usernameEt!!.result.isSuccess && passwordEt!!.result.isSuccess) {
            doneBtn!!.setEnabled(true)
            return true
        }
        doneBtn!!.setEnabled(false)
        return false
    }

    fun updateCompoundDrawables(text: EditText, status: Int) {
        if (text === usernameEt) {
            // The username spinner is hidden first and shown again only for STATUS_LOADING on
            // usernameEt.
            usernameLoading!!.setVisibility(View.GONE)
        }
        when (status) {
            STATUS_DEFAULT -> text.setCompoundDrawables(null, null, null, null)
            STATUS_OK -> text.setCompoundDrawables(null, null, rightIcon, null)
            STATUS_ERROR -> text.setCompoundDrawables(null, null, errorIcon, null)
            STATUS_LOADING -> {
                text.setCompoundDrawables(null, null, null, null)
                if (text === usernameEt) {
                    usernameLoading!!.setVisibility(View.VISIBLE)
                }
            }
        }

        // Only the password field moves the toggle button. A shown icon gives it a 32 dp right
        // margin and no icon gives 10 dp, so at density 2.0 that is 64 px versus 20 px.
        if (text === passwordEt) {
            val paramsShowPassword = showPasswordBtn!!.layoutParams as RelativeLayout.LayoutParams
            if (status == STATUS_OK || status == STATUS_ERROR) {
                paramsShowPassword.setMargins(paramsShowPassword.leftMargin, paramsShowPassword.topMargin,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, resources.displayMetrics).toInt(),
                        paramsShowPassword.bottomMargin)
            } else {
                paramsShowPassword.setMargins(paramsShowPassword.leftMargin, paramsShowPassword.topMargin,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt(),
                        paramsShowPassword.bottomMargin)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reads the margin again for the new configuration and resets only the left and right
        // padding; top and bottom are kept.
        val padding = resources.getDimension(com.brandio.ads.R.dimen.activity_horizontal_margin).toInt()
        container!!.setPadding(padding, container!!.paddingTop, padding, container!!.paddingBottom)
        container!!.invalidate()
    }

    fun showImagePicker() {
        val listener: ImagePickerDialog.ImagePickerListener = object : ImagePickerDialog.ImagePickerListener {
            override fun onCameraSelected() {
                try {
                    // The returned path is stored for the camera result. An IOException is logged,
                    // and no camera starts.
                    photoPath = FileUtils.startCameraIntentFromFragment(activity, (this@BindTidFragment), TAKE_PHOTO_FROM_CAMERA)
                } catch (e: IOException) {
                    DebugLog.logError(e)
                }
            }

            override fun onGallerySelected() {
                // The result comes back under SELECT_IMAGE.
                PhotoSelectorLauncher.getInstance().launchFromFragment((this@BindTidFragment), SELECT_IMAGE, 1, true)
            }

            override fun remove() {}
        }
        val imagePickerDialog = ImagePickerDialog(activity)
        imagePickerDialog.listener = listener
        // Empty title and no remove option, so remove() never needs to act.
        imagePickerDialog.title = ""
        imagePickerDialog.showRemove = false
        imagePickerDialog.show2()
    }

    companion object {
        const val DEFAULT_MODE = 0

        private const val IMPORT_AVATAR_PERMISSION_DENIED = 2
        /**
         * The two request codes route onActivityResult, and code 2 routes
         * onRequestPermissionsResult.
         */
        private const val SELECT_IMAGE = 1000
        private const val TAKE_PHOTO_FROM_CAMERA = 1001

        /**
         * Statuses accepted by updateCompoundDrawables; any other value sets no icon and sets the
         * 10 dp toggle margin.
         */
        private const val STATUS_DEFAULT = 0
        private const val STATUS_OK = 1
        private const val STATUS_ERROR = 2
        private const val STATUS_LOADING = 3
    }
}
