/*
 * Builds and starts PhotoSelectorActivity intents for an activity or fragment through a lazily
 * created shared instance. Each launch writes its count into maxSelectCount before createIntent
 * reads it. The count therefore stays on the instance for later direct createIntent calls.
 */
package app.photoselect

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.syledor.tapatalkpro.photo_selector.PhotoSelectorActivity

class PhotoSelectorLauncher {
    @JvmField
    var maxSelectCount: Int = 9

    fun createIntent(
        mContext: Context?,
        showVideo: Boolean,
        selectCountMode: Int,
        cropMode: Boolean
    ): Intent {
        val intent = Intent(mContext, PhotoSelectorActivity::class.java)
        // The camera option is always off in these intents.
        intent.putExtra("show_camera", false)
        intent.putExtra("max_select_count", maxSelectCount)
        intent.putExtra("show_video", showVideo)
        intent.putExtra("select_count_mode", selectCountMode)
        intent.putExtra("crop", cropMode)
        return intent
    }

    /**
     * Forwards to launchForResult with the arguments reordered and cropping off.
     */
    fun launch(
        requestCode: Int,
        maxSelectCount: Int,
        activity: Activity,
        showVideo: Boolean
    ) {
        launchForResult(activity, requestCode, showVideo, maxSelectCount, false)
    }

    fun launchForResult(
        activity: Activity,
        requestCode: Int,
        showVideo: Boolean,
        maxSelectCount: Int,
        cropMode: Boolean
    ) {
        this.maxSelectCount = maxSelectCount
        // A count of 1 or less, including 0 or a negative, gives mode 0; anything larger gives 1,
        // e.g. 9 gives 1.
        val singleSelectMode = if (maxSelectCount <= 1) 0 else 1
        val intent = createIntent(activity, showVideo, singleSelectMode, cropMode)
        activity.startActivityForResult(intent, requestCode)
    }

    fun launchFromFragment(
        fragment: Fragment,
        requestCode: Int,
        maxSelectCount: Int,
        cropMode: Boolean
    ) {
        this.maxSelectCount = maxSelectCount
        val singleSelectMode = if (maxSelectCount <= 1) 0 else 1
        // Fragment launches never show video.
        val intent = createIntent(fragment.context, false, singleSelectMode, cropMode)
        fragment.startActivityForResult(intent, requestCode)
    }

    companion object {
        @JvmField
        var instance: PhotoSelectorLauncher? = null

        @JvmStatic
        fun getInstance(): PhotoSelectorLauncher {
            // Creates the instance on the first call and reuses it afterwards.
            instance = instance ?: PhotoSelectorLauncher()
            return instance!!
        }
    }
}
