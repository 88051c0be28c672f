/*
 * Serves two click targets, chosen by kind. Kind 0 is the close control of the feed welcome card
 * dialog: it dismisses the dialog and passes a per_prefs editor and the key
 * feed_welcomecard_close_time to PrefsHelper.putCurrentTime. Any other kind forwards a
 * UserViewHolder click to the listener's onItemLongClick with the holder's adapter position.
 */
package com.syledor.tapatalkpro.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.View
import react.ReactListener
import people.UserViewHolder

// kind 0: closes the feed welcome card dialog; any other kind: item click in a UserViewHolder
internal class WelcomeCardClickListener(private val kind: Int, private val owner: Any, arg: Any?) :
    View.OnClickListener {
    private val extra: Any? = arg

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val dialog = owner as AlertDialog
                val activity = extra as Activity
                dialog.dismiss()
                androidx.datastore.preferences.protobuf.PrefsHelper.putCurrentTime(
                    activity.getSharedPreferences("per_prefs", Context.MODE_PRIVATE).edit(),
                    "feed_welcomecard_close_time",
                )
                return
            }
            else -> {
                val viewHolder = owner as UserViewHolder
                val onItemSelectedListener = extra as ReactListener?
                val adapterPosition = viewHolder.adapterPosition
                // A position of -1 or a null listener skips the call.
                if (adapterPosition != -1 && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemLongClick(adapterPosition)
                }
                return
            }
        }
    }
}
