/*
 * Serves two dialogs, chosen by kind. For kind 0 it is the disclosure decline button: it dismisses
 * the dialog, stores accept_prominent_disclosure as false in per_prefs and calls onDecline. For
 * other kinds, a choice at index 0 or 1 asks TeldaRaFragment to fetch the forum status.
 */
package com.syledor.tapatalkpro.dialog

import android.content.Context
import android.content.DialogInterface
import com.melvodex.base.model.MelvodexForum
import teldara.TeldaRaFragment

// kind 0: disclosure decline; any other kind: forum choice in TeldaRaFragment
internal class MultiChoiceClickListener(private val kind: Int, private val owner: Any, arg: Any) :
    DialogInterface.OnClickListener {
    private val extra: Any = arg

    override fun onClick(
        dialog: DialogInterface,
        i: Int,
    ) {
        when (kind) {
            0 -> {
                val dialogInterface = dialog
                val disclosureDialog = owner as ProminentDisclosureDialog
                val disclosureCallback = extra as DisclosureCallback
                dialogInterface.dismiss()
                disclosureDialog.activity.getSharedPreferences("per_prefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("accept_prominent_disclosure", false)
                    .apply()
                disclosureCallback.onDecline()
                return
            }
            else -> {
                val index = i
                val fragment = owner as TeldaRaFragment
                val forum = extra as MelvodexForum
                // Index 0 passes 1 and index 1 passes 2. Any other index does nothing, and this
                // branch does not dismiss the dialog itself.
                if (index == 0) {
                    fragment.fetchForumStatus(forum, 1)
                } else if (index == 1) {
                    fragment.fetchForumStatus(forum, 2)
                }
                return
            }
        }
    }
}
