package com.syledor.tapatalkpro.dialog

import android.content.Context
import android.content.DialogInterface

/**
 * The disclosure's Decline button (MultiChoiceClickListener kind 0, which also needs the forum
 * list screen): records the decline and tells the callback.
 */
internal class DisclosureDeclineClickListener(private val owner: ProminentDisclosureDialog, private val callback: DisclosureCallback) :
    DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        dialog.dismiss()
        // Writing false records the decline explicitly; show() treats this the same as never
        // answered and asks again.
        owner.activity.getSharedPreferences("per_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("accept_prominent_disclosure", false)
            .apply()
        callback.onDecline()
    }
}
