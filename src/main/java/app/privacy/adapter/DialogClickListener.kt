/*
 * Click listener whose action is chosen by an integer type code. Type 0 opens a confirmation
 * dialog for resetting the audit id, and any other type dismisses a dialog. The target and extra
 * arguments are untyped and cast on click, so their runtime types must match the type code or the
 * casts throw.
 */
package app.privacy.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.consent.config.ConsentRules
import androidx.room.m_2
import privacy.dialog.ConfirmDialog

/**
 * For type 0, target must be a PrivacyInfoAdapter and extra its ChildViewHolder. For any other
 * type, extra must be a ConfirmDialog and target a String or null.
 */
class DialogClickListener(val type: Int, val target: Any?, val extra: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                val holder = target as PrivacyInfoAdapter
                val viewHolder = extra as PrivacyInfoAdapter.ChildViewHolder
                val isDarkMode = m_2.l(holder.activity.applicationContext)
                // If no localization is loaded, the click does nothing.
                ConsentRules.langLocalization?.let {
                    val title = it.resetAuditIdDialogTitle
                    val body = it.resetAuditIdDialogBody
                    val reset = it.reset
                    val cancel = it.cancel

                    // Colors come from the dark or the normal palette depending on the mode, and
                    // either may be null when configuration is missing.
                    val accentFontColor = when {
                        isDarkMode -> ConsentRules.configuration?.uiConfig?.darkMode?.accentFontColor
                        else -> ConsentRules.configuration?.uiConfig?.normalMode?.accentFontColor
                    }
                    val headerColor = when {
                        isDarkMode -> ConsentRules.configuration?.uiConfig?.darkMode?.headerColor
                        else -> ConsentRules.configuration?.uiConfig?.normalMode?.headerColor
                    }
                    // Stays empty unless a custom regular font name is configured.
                    var regularFont = ""
                    ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName?.run {
                        regularFont = this
                    }

                    // After confirmation the audit code view shows the newly generated id
                    val confirmDialog = ConfirmDialog(holder.activity, title, body, reset, cancel,
                            accentFontColor, headerColor, regularFont, CodeTextUpdater(viewHolder.codeView))

                    // The window is made full-size and centered before the dialog is shown.
                    confirmDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    confirmDialog.window?.setGravity(Gravity.CENTER)
                    confirmDialog.show()
                }
            }
            else -> {
                val confirmDialog = extra as ConfirmDialog
                // Only a non-empty target string dismisses the dialog, so null or "" leaves it
                // open.
                val targetStr = target as String?

                if (!targetStr.isNullOrEmpty()) {
                    confirmDialog.dismiss()
                }
            }
        }
    }
}
