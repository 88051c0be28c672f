/*
 * Shows a full-screen notice over a dimmed background that back presses and outside touches cannot
 * close. It reuses the reset-id layout with the cancel button hidden, so a single acknowledgment
 * button remains. Setup follows the same order as the confirm dialog: window, guarded bar tint,
 * text and font, then the button's color, label and click handler. The font name comes from the
 * constructor, not from global configuration.
 */
package privacy.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.room.m_2
import com.facebook.login.PostStatusRowOrNoticeListener
import com.selmemex.mobilesdk.R
import compat.ColorCompat
import kotlin.reflect.q_2
import app.privacy.ui.ResetIdDialogBinding

class NoticeDialog(
    context: Context,
    title: String?,
    description: String?,
    okText: String?,
    okColor: String?,
    statusBarColor: String?,
    fontName: String?,
) : Dialog(context) {

    @JvmField
    var binding: ResetIdDialogBinding? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    init {
        window?.setBackgroundDrawable(
            ColorCompat.getDrawable(
                context,
                R.drawable.dim_background,
            ),
        )
        binding = ResetIdDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding!!.root)
        // With cancel disabled, the dialog leaves the screen only through an explicit dismiss or
        // cancel call.
        setCancelable(false)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        window?.setGravity(Gravity.CENTER)

        // A bad color string is logged here and does not stop construction. The text and button
        // setup below still runs.
        try {
            // Tint the system bars with the configured color
            if (!statusBarColor.isNullOrBlank()) {
                window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window?.statusBarColor = Color.parseColor(statusBarColor)
                window?.navigationBarColor = Color.parseColor(statusBarColor)
            }
            if (m_2.q(statusBarColor)) {
                window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } catch (e: IllegalArgumentException) {
            q_2.logDebug(this, "Status bar color error: $e")
        } catch (e: NullPointerException) {
            q_2.logDebug(this, "Status bar color null: $e")
        }

        binding?.titleText?.apply {
            text = title
            m_2.p(this, fontName)
        }

        binding?.descText?.apply {
            text = description
            m_2.p(this, fontName)
        }

        // GONE rather than INVISIBLE, so the hidden button takes up no layout space.
        binding?.cancelButton?.visibility = View.GONE
        // apply returns the button, so also and setOnClickListener act on the same view. If the
        // binding or the button is null, the chain stops and the button gets neither a label nor a
        // handler.
        binding?.okButton?.apply {
            m_2.v(this, okColor)
            m_2.p(this, fontName)
        }?.also {
            binding?.okButton?.text = okText
        }?.setOnClickListener(PostStatusRowOrNoticeListener(this, 7))
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing the binding drops the view references once the notice has been dismissed.
        binding = null
    }
}
