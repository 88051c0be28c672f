/*
 * Attaches a 20dp report icon to the bottom-right corner of an AdView inside a new RelativeLayout,
 * gives the icon its click listener, and marks the ad as loaded.
 */
package ad

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.smaato.soma.R
import kotlin.jvm.internal.s_2
import task.BaseTask

class AdLoadTask(val adView: AdView) : BaseTask() {

    override fun b(): Any? {
        val context = adView.context
        val iconSize = s_2.dpToPx(20)
        if (adView.reportIcon == null) {
            adView.reportIcon = ImageView(adView.context).apply {
                setImageResource(R.drawable.ic_report_ad_20dp)
            }
        }
        val layout = RelativeLayout(context)
        val layoutParams = RelativeLayout.LayoutParams(iconSize, iconSize).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }
        (adView.reportIcon?.parent as? ViewGroup)?.removeView(adView.reportIcon)
        layout.addView(adView.reportIcon, layoutParams)
        adView.reportIcon?.setOnClickListener(ReportIconClickListener(this))
        adView.addView(layout)
        adView.adLoaded = true
        return null
    }
}
