/*
 * Handles a click in one of two ways, picked by mode: 0 navigates from the host screen to the
 * preferences screen with a page argument, and any other value calls the screen's back press.
 */
package com.selmemex.mobilesdk.ui.activity

import android.view.View
import com.selmemex.mobilesdk.R
import kotlin.reflect.q_2

class BackOrManageClickListener(
    @JvmField val screen: ParentHomeScreen,
    @JvmField val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            // Opens the preferences screen on its vendors page.
            0 -> {
                val bundle = q_2.bundleOf("page" to 1)
                screen.navController?.navigate(R.id.action_hostScreen_to_managePreferencesScreen, bundle)
            }
            else -> screen.onBackPressed()
        }
    }
}
