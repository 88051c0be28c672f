/*
 * Handles clicks and dismissal for a promotional dialog whose instance the caller stores in
 * dialog. A download click dismisses the dialog, logs the choice and opens a market page if an app
 * can handle it. Every dismissal clears a stored time preference and logs a cancel unless download
 * was clicked.
 */
package app.forum.actions2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.smaato.sdk.R
import com.melvodex.base.analytics.MelvodexTracker

class PromoProDialog(val activity: Activity) : DialogInterface.OnDismissListener, View.OnClickListener {

    var dialog: AlertDialog? = null
    var downloadClicked = false

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close -> {
                if (!activity.isFinishing) dialog?.dismiss()
            }
            com.melvodex.volvocarsclub.R.id.download -> {
                // Set before dismiss so that onDismiss, when this object is the dialog's listener,
                // does not log a cancel for this click.
                downloadClicked = true
                if (!activity.isFinishing) dialog?.dismiss()
                MelvodexTracker.getInstance().logEventValue("Promote Pro Click", "Type", "Download")
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse("market://details?id=com.syledor.melvodexHD")
                // Starting only when an activity resolves avoids ActivityNotFoundException on
                // devices without a store app.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            }
            else -> {}
        }
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("show_promote_pro_time", 0L).apply()
        if (!downloadClicked) {
            MelvodexTracker.getInstance().logEventValue("Promote Pro Click", "Type", "Cancel")
        }
    }
}
