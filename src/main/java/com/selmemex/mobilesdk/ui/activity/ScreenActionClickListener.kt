/*
 * Handles clicks on home-screen action buttons: mode 0 opens the deny-all dialog, and any other
 * mode navigates from the host screen to manage preferences without arguments.
 */
package com.selmemex.mobilesdk.ui.activity

import android.view.View
import com.selmemex.mobilesdk.R

class ScreenActionClickListener(
    @JvmField val screen: ParentHomeScreen,
    @JvmField val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> screen.showDenyAllDialog()
            else -> screen.navController?.navigate(R.id.action_hostScreen_to_managePreferencesScreen, null)
        }
    }
}
