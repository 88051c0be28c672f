/*
 * Each click asks the home screen's navController to follow the
 * hostScreen-to-managePreferencesScreen action, with no arguments.
 */
package com.selmemex.mobilesdk.ui.activity

import android.view.View
import com.selmemex.mobilesdk.R

class ManagePreferencesClickListener(val screen: ParentHomeScreen) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing happens while navController is null.
        screen.navController?.navigate(R.id.action_hostScreen_to_managePreferencesScreen, null)
    }
}
