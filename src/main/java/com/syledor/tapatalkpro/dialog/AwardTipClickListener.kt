/*
 * Handles a button click on one of two dialogs, chosen by kind. For kind 0 it dismisses the
 * dialog. It then either warns that a profile is needed, or logs a tracking event, opens
 * AwardDialog with the post's details and records when that dialog was last shown. Any other kind
 * starts a camera image capture through GalleryHelper.
 */
package com.syledor.tapatalkpro.dialog

import account.session.UserPrefs
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import award.AwardDialog
import com.syledor.tools.SyledorGalleryActivity
import com.melvodex.base.analytics.MelvodexTracker
import com.melvodex.iap.R
import gallery.GalleryHelper
import prefs.PrefsManager

// kind 0: owner is an AwardPostInfo; any other kind: owner is a SyledorGalleryActivity
internal class AwardTipClickListener(private val kind: Int, private val owner: Any) :
    DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (kind) {
            0 -> {
                // If kind is 0 but owner is some other type, this cast throws ClassCastException.
                val info = owner as AwardPostInfo
                val localContext = info.context
                dialog.dismiss()
                // Without a profile (signed out, or signed in without an e-mail, when hasEmail() is
                // true), the warning is shown and the award dialog is not opened.
                if (UserPrefs.getInstance().hasEmail() ||
                    !UserPrefs.getInstance().isLoggedIn()
                ) {
                    val adb = AlertDialog.Builder(localContext)
                    adb.setTitle(R.string.profileMissing)
                    adb.setMessage(R.string.requireProfileToGiftUser)
                    adb.setPositiveButton(R.string.ok, null)
                    adb.setNegativeButton(R.string.cancel, null)
                    adb.show()
                    return
                }
                MelvodexTracker.trackEvent("Discussion_Discussion: Tip Popup", "Type", "Guide")
                val awardDialog =
                    AwardDialog(
                        localContext,
                        info.forumStatus,
                        info.targetUser,
                        info.topicId,
                        info.topicTitle,
                        info.postId,
                        info.postUrl,
                    )
                // PrefsManager.instance is read only after initialize(). The !! makes a null
                // sharedPreferences throw before the award dialog is shown.
                PrefsManager.initialize(localContext)
                val prefs = PrefsManager.instance
                // The time is written before show(), and apply() saves it in the background, so
                // show() does not wait on the disk.
                prefs.sharedPreferences!!.edit()
                    .putLong("last_display_give_award_dialog_time_mills", System.currentTimeMillis())
                    .apply()
                awardDialog.show()
                return
            }
            else -> {
                // An owner that is not a SyledorGalleryActivity makes this cast throw.
                val activity = owner as SyledorGalleryActivity
                GalleryHelper.getImgFromCamera()
                return
            }
        }
    }
}
