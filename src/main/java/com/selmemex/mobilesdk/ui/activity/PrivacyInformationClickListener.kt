package com.selmemex.mobilesdk.ui.activity

import android.view.View
import com.selmemex.mobilesdk.R

/**
 * The privacy-information link of the privacy manager's navigation bar: opens that screen.
 */
class PrivacyInformationClickListener(
    @JvmField val screen: ParentHomeScreen,
    @JvmField val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Nothing happens while the navigation host is not set up.
        screen.navController?.navigate(R.id.action_startScreen_to_privacyInformationScreen, null)
    }
}
