/*
 * Forwards a confirm-dialog confirmation to the home screen's accept handler.
 */
package com.selmemex.mobilesdk.ui.activity

import privacy.dialog.ConfirmDialog

class HomeScreenCallback(val homeScreen: ParentHomeScreen) : ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        homeScreen.userClickedAccept()
    }
}
