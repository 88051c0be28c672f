package com.selmemex.mobilesdk.ui.activity

import android.view.View

/**
 * The save-and-exit button of the privacy manager: asks for confirmation when the configuration
 * enables that dialog, otherwise saves the current choices and closes the screen.
 */
class SaveAndExitClickListener(
    @JvmField val screen: ParentHomeScreen,
    @JvmField val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        screen.showSaveAndExitDialog()
    }
}
