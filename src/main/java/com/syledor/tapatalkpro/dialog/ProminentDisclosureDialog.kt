/*
 * Shows the prominent disclosure until the user answers it. show reads accept_prominent_disclosure
 * from per_prefs: when it is true, show calls onAccept directly. Otherwise it builds a dialog
 * whose agree and decline buttons save the answer and call back. The built dialog is kept in the
 * dialog field.
 */
package com.syledor.tapatalkpro.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.melvodex.iap.R

class ProminentDisclosureDialog(val activity: Activity) {
    var dialog: AlertDialog? = null

    fun show(callback: DisclosureCallback) {
        // Once accepted, no dialog shows and the accept callback runs at once.
        if (!activity.getSharedPreferences("per_prefs", Context.MODE_PRIVATE).getBoolean(
                "accept_prominent_disclosure",
                false,
            )
        ) {
            // A dialog built earlier is not shown again.
            if (dialog == null) {
                // Html.fromHtml folds plain newlines into spaces, so each one becomes <br> to keep
                // the text's line breaks.
                val messages = activity.getString(R.string.prominent_disclosure_popup_desc).replace("\n", "<br>")
                val message =
                    Html.fromHtml(
                        messages + " <a href=https://www.forumapp.example/privacy_policy?from=app>" +
                            activity.getString(R.string.settings_policy) + "</a>",
                    )

                // Not cancelable, so the back key or an outside tap cannot close it without an
                // answer.
                dialog =
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.prominent_disclosure_popup))
                        .setMessage(message)
                        .setPositiveButton(R.string.agree, DisclosureAcceptClickListener(this, callback))
                        .setNegativeButton(R.string.decline, DisclosureDeclineClickListener(this, callback))
                        .setCancelable(false)
                        .create()
                dialog?.also { dia ->
                    if (!dia.isShowing) {
                        dia.show()
                        // The message view is looked up after show(). LinkMovementMethod makes the
                        // policy link tappable, and if this step fails, the text shows without
                        // working links.
                        try {
                            (dia.findViewById<TextView>(android.R.id.message))?.movementMethod = LinkMovementMethod.getInstance()
                        } catch (e: Exception) {}
                    }
                }
            }
        } else {
            callback.onAccept()
        }
    }
}
