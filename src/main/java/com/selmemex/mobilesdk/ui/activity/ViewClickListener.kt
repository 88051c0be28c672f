/*
 * Sends clicks from preference screens, notification rows, consent and SDK views through one
 * listener. The constructor's kind picks a branch, and the target is cast to that branch's type.
 * Kinds 0 to 6 match exactly, and any other kind calls onBackClick on a ConsentListener.
 */
package com.selmemex.mobilesdk.ui.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selmemex.mobilesdk.ui.fragment.ManagePreferencesScreen
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate
import com.smaato.sdk.nativead.view.RendererHelper
import app.consent.ui.ConsentListener
import net.pubnative.lite.sdk.models.Ad
import net.pubnative.lite.sdk.views.PNAPIContentInfoView
import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast
import app.notification.viewholder.NotificationSubscriptionViewHolder

/**
 * Shared click listener; [kind] selects what is done with [target].
 */
class ViewClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as ParentHomeScreen).showSaveAndExitDialog()
            1 -> (target as ManagePreferencesScreen).changeSide(0)
            2 -> {
               val holder = target as NotificationSubscriptionViewHolder
               val position = holder.adapterPosition
               // NO_POSITION means the holder has no bound row, so no callback is made.
               if (RecyclerView.NO_POSITION != position) holder.listener.onTabUnselected(position)
            }
            3 -> SmaatoSdkViewDelegate.b(target as SmaatoSdkViewDelegate, v)
            // Here the view comes first, and the target is passed as a Runnable.
            4 -> RendererHelper.b(v, target as Runnable)
            5 -> Ad.a(target as PNAPIContentInfoView, v)
            6 -> ViewControllerVast.b(target as ViewControllerVast, v)
            else -> (target as ConsentListener).onBackClick()
        }
    }
}
