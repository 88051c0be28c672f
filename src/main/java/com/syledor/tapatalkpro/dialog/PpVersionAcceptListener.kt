/*
 * On accept, dismisses the dialog and saves the current ppVersion from FunctionConfig as
 * tk_last_accept_version in per_prefs, with apply() writing it in the background.
 */
package com.syledor.tapatalkpro.dialog

import android.content.Context
import android.content.DialogInterface
import com.melvodex.base.config.FunctionConfig

internal class PpVersionAcceptListener(private val owner: RxDialogHelper) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val helper = owner
        dialog.dismiss()
        val activity = helper.activity
        val mDefConfig = FunctionConfig.getFunctionConfig(activity)
        val ppVersion = mDefConfig.ppVersion
        activity.getSharedPreferences("per_prefs", Context.MODE_PRIVATE).edit().putInt("tk_last_accept_version", ppVersion).apply()
    }
}
