/*
 * Drives an onboarding screen where the user sets an avatar picture and a username, in one of
 * three modes chosen from the fragment arguments. onCreateView only finds the views;
 * onActivityCreated then reads the arguments into step and the account fields, fills the views and
 * attaches the click and validation handlers. A new picture comes either from the gallery picker
 * under request code 1000 or from the camera under 1001. The camera file is wrapped in an Image
 * and passed through a preview screen that also reports back under 1000, and that branch is the
 * only place imageUri is set. uploadAvatar sends imageUri through UploadManager, or calls
 * confirmUserInfo directly when no picture was picked; confirmUserInfo records the confirmation
 * and finishes the activity.
 */
package app.onboarding4

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import account.session.UserPrefs
import app.forum.model.AvatarManager
import app.base.ForumBase
import cache.CacheDirectories
import app.follow2.AppUtils
import app.follow2.PermissionPromptDialog
import app.forum.action.EmptyActionCallback
import app.forum.action.ImageLoader
import app.forum.action.ScreenContext
import media.FilePathResolver
import app.photoselect.PhotoSelectorLauncher
import app.signin.SignInUtil
import app.base2.BaseActivity
import app.ads.UploadRequest
import app.util.DebugLog
import app.util.FileUtils
import app.util.PermissionUtil
import app.util.StringUtils
import app.util.ThemeDrawables
import app.util.ToastUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.syledor.tapatalkpro.dialog.EulaTextHelper
import com.syledor.tapatalkpro.dialog.ImagePickerDialog
import com.syledor.tapatalkpro.photo_selector.PreviewImageActivity
import com.syledor.tapatalkpro.photo_selector.bean.Image
import com.syledor.tapatalkpro.view.ValidateEditText.AutoValidateEditText
import com.syledor.tapatalkpro.view.ValidateEditText.TextValidator
import com.syledor.tools.uploadservice.MelvodexAvatarUploadFeature
import com.syledor.tools.uploadservice.UploadManager
import com.melvodex.base.analytics.MelvodexTracker
import com.melvodex.base.config.TIDSignActionType
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.engine.ApiUrls
import com.melvodex.base.network.engine.IntentExtrasReader
import com.melvodex.iap.R
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Implements the Google API client connection callbacks with empty bodies, so connection events
 * change nothing on this screen.
 */
class OnboardingAvatarFragment : ForumBase(),
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener{
    /**
     * Holds a remote URL from the arguments or from AvatarManager, and is replaced by a file uri
     * string once a picture is picked in onActivityResult.
     */
    @JvmField var avatarUrl: String? = null
    @JvmField var username: String? = null
    /**
     * Set only in step 1, from the UserPrefs display name, and copied into username there.
     */
    var defaultUsername: String? = null
    @JvmField var email: String? = null
    /**
     * Only one of token and password is read from the arguments: password for SIGN_UP, token for
     * every other action type.
     */
    @JvmField var token: String? = null
    @JvmField var password: String? = null
    /**
     * Stays null in step 1; in the other steps it comes from the serializable argument
     * action_type.
     */
    @JvmField var actionType: TIDSignActionType? = null
    @JvmField var callback: SignInUtil? = null
    /**
     * Filled from activity in onActivityCreated if it was not set earlier; many methods
     * dereference it with !!, so they need it set.
     */
    @JvmField var baseActivity: BaseActivity? = null
    var confirmButton: View? = null
    var rootView: View? = null
    var cameraIcon: View? = null
    var avatarImage: ImageView? = null
    @JvmField var usernameInput: AutoValidateEditText? = null
    var usernameErrorTip: TextView? = null
    var policyText: TextView? = null
    var bottomText: TextView? = null
    var backIcon: ImageView? = null
    /**
     * Set only when a picked picture yields a non-empty uri; uploadAvatar treats an empty one as
     * no new avatar.
     */
    @JvmField var imageUri: Uri? = null
    /**
     * Path returned when the camera intent starts; it is read back when the 1001 result arrives,
     * so it has to be in place before that result.
     */
    var cameraImagePath = ""
    // 0 is sign up or social connect
    // 1 is confirm user info
    // 3 is save profile
    var step = 0

    companion object {
        @JvmStatic
        fun trackAndPickImage(fragment: OnboardingAvatarFragment) {
            val map: MutableMap<String, String> = HashMap()
            map["ActionType"] = "Avatar"
            MelvodexTracker.getInstance().sendEventParams("FB/G update view：Action", HashMap(map))
            // opens the picker right away only when the permission is already granted
            if (PermissionUtil.checkPermission(fragment.baseActivity, fragment)) {
                fragment.openImagePicker()
            }
        }

        @JvmStatic
        fun onUsernameValidated(fragment: OnboardingAvatarFragment, result: TextValidator.Result, msg: String?) {
            if (result.isSuccess) {
                fragment.usernameErrorTip?.visibility = View.INVISIBLE
                fragment.confirmButton?.isEnabled = true
            } else {
                fragment.confirmButton?.isEnabled = false
                if (fragment.baseActivity != null) {
                    if (result == TextValidator.Result.USERNAME_DUPLICATED) {
                        fragment.usernameErrorTip?.visibility = View.VISIBLE
                        fragment.usernameErrorTip?.text = fragment.baseActivity!!.resources
                            .getString(R.string.tapatalkid_sign_up_username_duplicated)
                    } else if (!StringUtils.isEmpty(msg)) {
                        fragment.usernameErrorTip?.visibility = View.VISIBLE
                        fragment.usernameErrorTip?.text = msg
                    } else {
                        fragment.usernameErrorTip?.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }


    /**
     * Only looks up and stores the views and sets the back arrow handler. Their content and most
     * listeners are applied in onActivityCreated, because those values depend on the arguments and
     * baseActivity resolved there.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_onboarding_upload_avatar_fragment, container, false)
        rootView = view
        avatarImage = view.findViewById(com.melvodex.volvocarsclub.R.id.onboarding_avatar_img)
        cameraIcon = view.findViewById(com.melvodex.volvocarsclub.R.id.onboarding_avatar_camera_img)
        usernameInput = view.findViewById(com.melvodex.volvocarsclub.R.id.onboarding_avatar_username)
        usernameInput?.setOnClickListener(UsernameClickListener())
        usernameErrorTip = view.findViewById(com.melvodex.volvocarsclub.R.id.onboarding_avatar_username_error_tip)
        confirmButton = view.findViewById(com.melvodex.volvocarsclub.R.id.onboarding_avatar_btn)
        confirmButton?.setBackgroundResource(com.melvodex.volvocarsclub.R.drawable.button_orange_ripple)
        policyText = view.findViewById(com.melvodex.volvocarsclub.R.id.onboarding_avatar_policy_text)
        bottomText = view.findViewById(com.melvodex.volvocarsclub.R.id.onboarding_avatar_bottom_text)
        backIcon = view.findViewById(com.melvodex.volvocarsclub.R.id.image_icon)
        backIcon?.setOnClickListener {
            // Skips finishing when the host is not yet known or is already finishing.
            if (baseActivity != null && !baseActivity!!.isFinishing) {
                baseActivity!!.finish()
            }
        }
        return view
    }

    /**
     * Only sends the username action event and keeps no reference to the fragment.
     */
    class UsernameClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val map: MutableMap<String, String> = HashMap()
            map["ActionType"] = "username"
            MelvodexTracker.getInstance().sendEventParams("FB/G update view：Action", HashMap(map))
        }
    }

    override fun onResume() {
        super.onResume()
        // Done on every resume rather than in onCreateView because it needs baseActivity, which
        // onActivityCreated has resolved before the first resume.
        backIcon?.setImageDrawable(ThemeDrawables.getWhiteDrawable(baseActivity, R.drawable.ic_ab_back_dark))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (baseActivity == null) {
            baseActivity = activity as BaseActivity?
        }
        val extrasReader = IntentExtrasReader(arguments)
        val isConfirmUserinfo = extrasReader.getBooleanOr(false, "is_confirm_userinfo")
        val isSaveProfile = extrasReader.getBooleanOr(false, "intent_bool_is_save_profile")
        // Confirming wins when both flags are set: is_confirm_userinfo true and
        // intent_bool_is_save_profile true gives step 1.
        step = if (isConfirmUserinfo){
            1
        } else if (isSaveProfile) {
            3
        } else {
            0
        }
        if (step == 1) {
            // Step 1 takes the current avatar and display name from local state rather than
            // arguments, and leaves actionType, email, token and password null.
            AvatarManager.init(baseActivity)
            avatarUrl = AvatarManager.Holder.INSTANCE.avatarUrl
            defaultUsername = UserPrefs.getInstance().displayName
            username = defaultUsername
        } else {
            avatarUrl = extrasReader.getString("avatar_url")
            email = extrasReader.getString("email")
            username = extrasReader.getString("username")
            actionType = arguments?.getSerializable("action_type") as TIDSignActionType?
            if (TIDSignActionType.SIGN_UP == actionType) {
                password = extrasReader.getString("password")
            } else {
                token = extrasReader.getString("token")
            }
            if (actionType != null) {
                val map: MutableMap<String, String> = HashMap()
                // Any action type other than the three listed is sent with an empty AccountType.
                var accountType = ""
                if (actionType === TIDSignActionType.FACEBOOK_CONNECT) {
                    accountType = "Facebook"
                } else if (actionType === TIDSignActionType.GOOGLE_CONNECT) {
                    accountType = "Google Plus"
                } else if (actionType === TIDSignActionType.SIGN_UP) {
                    accountType = "Email"
                }
                map["AccountType"] = accountType
                MelvodexTracker.getInstance().sendEventParams("OB_viewed FB/G update view", HashMap(map))
            }

        }
        if (step == 3) {
            // Step 3 shows the given avatar, relabels the button as done and keeps the username
            // editable with the USERNAME_TID validator.
            ImageLoader.loadImage(avatarUrl, avatarImage, 0)
            (confirmButton as Button?)?.text = getString(R.string.done).uppercase(Locale.getDefault())
            bottomText?.visibility = View.GONE
            usernameInput?.setValidatorType(TextValidator.Type.USERNAME_TID)
        } else if (step == 1) {
            ImageLoader.loadImage(avatarUrl, avatarImage, 0)
            (confirmButton as Button?)?.text = getString(R.string.done).uppercase(Locale.getDefault())
            bottomText?.visibility = View.GONE
            // Step 1 makes the username read-only: the cursor drawable is cleared, the input is
            // disabled and no validator type is set.
            ThemeDrawables.setCursorDrawable(usernameInput, null)
            usernameInput?.isEnabled = false
        } else {
            bottomText?.visibility = View.GONE
            policyText?.visibility = View.VISIBLE
            usernameInput?.setValidatorType(TextValidator.Type.USERNAME_TID)
            // A supplied avatar URL is loaded with AvatarLoadCallback. With none, only sign-up
            // derives a picture from the email, so a social connect without a URL loads no avatar
            // here.
            if (!StringUtils.isEmpty(avatarUrl)) {
                ImageLoader.loadAvatarWithCallback(avatarUrl, avatarImage!!, AvatarLoadCallback(this))
            } else if (actionType!! == TIDSignActionType.SIGN_UP) {
                // Measures with unspecified specs to get a width before layout. For example, a
                // width of 180 appends "&s=180", while a width of 0 leaves the size parameter off.
                avatarImage?.measure(0,0)
                var avatarViewSize = 0
                if (avatarImage != null) {
                    avatarViewSize = avatarImage?.measuredWidth ?: 0
                }
                var url = "http://www.gravatar.com/avatar/" +
                        CacheDirectories.md5(email) +
                        "?d=404"
                if (avatarViewSize > 0) {
                    url += "&s=$avatarViewSize"
                }
                ImageLoader.loadImage(url, avatarImage, R.drawable.default_avatar)
            }
            EulaTextHelper.setupEulaText(baseActivity, policyText, null)
        }
        // Shared by every step: the picture and the camera badge get the same handler, and the
        // username text, validation callback and confirm action are attached here.
        avatarImage?.setOnClickListener(CameraClickListener(this))
        cameraIcon?.setOnClickListener(CameraClickListener(this))
        usernameInput?.setText(username)
        usernameErrorTip?.visibility = View.INVISIBLE
        // The button starts enabled before any validation has run, and stays so until a failing
        // result reaches onUsernameValidated.
        confirmButton?.isEnabled = true
        usernameInput?.setCheckInEditing(true)
        usernameInput?.setCallback(UsernameCallback(this))
        usernameInput?.onFocusChangeListener = UsernameFocusTracker()
        usernameInput?.setOnClickListener(UsernameActionClickListener())
        confirmButton?.setOnClickListener(ConfirmClickListener(this))
    }

    override fun onConnected(bundle: Bundle?) {
    }

    override fun onConnectionSuspended(i: Int) {
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    /**
     * The toolbar home item behaves like the back arrow and finishes the host activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            baseActivity?.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored for every request code, so the current avatar
        // stays.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Code 1000 covers both the gallery picker and the preview opened after a camera shot;
        // both return an Image under the extra "image".
        if (requestCode == 1000) {
            //From picture
            val extras = data!!.extras
            val image = extras!!.get("image") as Image?

            if (image != null) {
                val uri = Uri.fromFile(File(image.path))
                if (!AppUtils.isUriEmpty(uri)) {
                    avatarUrl = uri.toString()
                    imageUri = uri
                    ImageLoader.loadUri(uri, avatarImage!!)
                }
            }
        }
        // take picture
        if (requestCode == 1001) {
            // The file check runs on the io scheduler and the preview starts on the main thread;
            // bindToLifecycle ties the subscription to the fragment's lifecycle.
            Observable.create<Any>({ emitter ->
                val file = File(cameraImagePath)
                if (file.exists()) {
                    // The value named md5 is the MIME type returned by FileUtils and becomes the
                    // Image's fourth argument.
                    val md5 = FileUtils.getMimeType(file)
                    emitter.onNext(
                        Image(
                            file.path,
                            file.name,
                            System.currentTimeMillis(),
                            md5
                        )
                    )
                    emitter.onCompleted()
                } else {
                    // A missing file ends in onError, which the subscriber ignores, so no preview
                    // opens.
                    emitter.onError(RuntimeException("File not found!"))
                }
            }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<Any>())
                .subscribe(object : Subscriber<Any>() {
                    override fun onCompleted() {}
                    override fun onError(e: Throwable) {}
                    override fun onNext(o: Any) {
                        val image = o as Image
                        // Uses request code 1000 so the previewed image comes back through the
                        // gallery branch above.
                        PreviewImageActivity.start(
                            this@OnboardingAvatarFragment,
                            image,
                            1000,
                            true
                        )

                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * With no picked image it skips the upload and confirms at once. Otherwise it resolves a file
     * path for the request and uploads through UploadManager, reporting to AvatarUploadCallback.
     */
    fun uploadAvatar() {
        if (AppUtils.isUriEmpty(imageUri)) {
            confirmUserInfo()
            return
        }
        val uploadManager = UploadManager(baseActivity, null)
        val request = UploadRequest()
        request.filePath = FilePathResolver.getPath(baseActivity, imageUri)
        uploadManager.uploadImage(
            MelvodexAvatarUploadFeature(uploadManager.context, uploadManager.forumStatus, request),
            imageUri,
            AvatarUploadCallback(this)
        )
    }

    /**
     * Fires the confirmed_userinfo request without waiting for its reply and stores
     * melvodex_has_confirmed_user_info in the default shared preferences, where apply writes in
     * the background. It then hides progress through callback and finishes with RESULT_OK, so
     * callback and baseActivity must be non-null.
     */
    fun confirmUserInfo() {
        val forumStatus = ScreenContext(baseActivity)
        val url = ApiUrls.buildUrl(baseActivity, 1, "confirmed_userinfo")
        OkTkAjaxAction(baseActivity).request(url, EmptyActionCallback(forumStatus))
        AvatarManager.init(baseActivity)
        val sharedPreferences: SharedPreferences = PreferenceManager
            .getDefaultSharedPreferences(AvatarManager.Holder.INSTANCE.context)
        val editor = sharedPreferences.edit()
        editor.putBoolean("melvodex_has_confirmed_user_info", true)
        editor.apply()
        callback!!.dismissProgress()
        baseActivity!!.setResult(Activity.RESULT_OK)
        baseActivity!!.finish()
    }

    /**
     * Holds the fragment through a WeakReference, so a pending upload does not keep it reachable.
     * Only failure is overridden here: it hides progress and toasts the upload-failed text
     * followed by " - " and the message.
     */
    class AvatarUploadCallback(fragment: OnboardingAvatarFragment) : UploadManager.ReplyUploadListener() {
        @JvmField val fragmentRef: WeakReference<OnboardingAvatarFragment?> = WeakReference<OnboardingAvatarFragment?>(fragment)
        
        override fun onFailure(type: UploadManager.FailType, message: String?) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get()!!.callback!!.dismissProgress()
                ToastUtils.show(fragmentRef.get()!!.baseActivity, fragmentRef.get()!!.baseActivity!!.resources.getString(R.string.upload_failed) + " - " + message)
            }
        }
        
    }

    /*
    * open image picker
    */
    fun openImagePicker() {
        // Both choices report back through onActivityResult: the gallery under 1000 and the camera
        // under 1001.
        val dialog = ImagePickerDialog(baseActivity!!)
        dialog.listener = object : ImagePickerDialog.ImagePickerListener {
            override fun onCameraSelected() {
                try {
                    // The returned path is kept for the 1001 result. On IOException the error is
                    // only logged and cameraImagePath keeps its previous value.
                    cameraImagePath = FileUtils.startCameraIntentFromFragment(
                        baseActivity,
                        this@OnboardingAvatarFragment,
                        1001
                    )
                } catch (e: IOException) {
                    DebugLog.log(e)
                }
            }

            override fun onGallerySelected() {
                PhotoSelectorLauncher.getInstance()
                    .launchFromFragment(
                        this@OnboardingAvatarFragment,
                        1000,
                        1,
                        true
                    )
            }

            // Removal does nothing, which matches showRemove being false below.
            override fun remove() {}
        }
        dialog.title = ""
        dialog.showRemove = false
        dialog.show2()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 2 is the permission request. A denied first result shows PermissionPromptDialog
        // instead of the picker; a granted or empty result falls through to openImagePicker.
        if (requestCode == 2) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PermissionPromptDialog(baseActivity, 2).show()
                return
            }
            openImagePicker()
        }
    }

}
