/*
 * Builds a full-screen, cancelable confirmation dialog over a dimmed background, filling a shared
 * reset-id layout with the caller's title, description and two button labels. All setup runs in
 * init, in this order: window background and size, then an optional system bar tint, then text,
 * font and button color for each view, and last the click handlers. Both buttons get listener
 * objects that receive this dialog. The binding is held while the dialog is up and cleared in
 * dismiss.
 */
package privacy.dialog

import adapter.ButtonClickListener
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.room.m_2
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.ui.activity.ItemClickListener
import compat.ColorCompat
import app.consent.config.ConsentRules
import kotlin.reflect.q_2
import app.privacy.ui.ResetIdDialogBinding

class ConfirmDialog(
    context: Context,
    title: String?,
    description: String?,
    okText: String?,
    cancelText: String?,
    buttonColor: String?,
    statusBarColor: String?,
    googleFontName: String?,
    @JvmField val listener: OnConfirmListener,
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
        // The binding was assigned on the line above, so the non-null assertion holds here. Later
        // accesses use ?. because dismiss sets it back to null.
        setContentView(binding!!.root)
        setCancelable(true)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        window?.setGravity(Gravity.CENTER)
        // Both tint steps share one try. A malformed color such as "#12" makes Color.parseColor
        // throw IllegalArgumentException, which is logged, and the light-status-bar step below is
        // then skipped.
        try {
            // Tint the system bars with the configured color
            if (!statusBarColor.isNullOrBlank()) {
                // statusBarColor and navigationBarColor only take effect once the window draws the
                // system bar backgrounds itself.
                window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window?.statusBarColor = Color.parseColor(statusBarColor)
                window?.navigationBarColor = Color.parseColor(statusBarColor)
            }
            if (m_2.q(statusBarColor)) {
                // This assignment replaces every other system UI visibility flag with the
                // light-status-bar flag alone.
                window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } catch (e: IllegalArgumentException) {
            q_2.logDebug(this, "Status bar color error: $e")
        } catch (e: NullPointerException) {
            q_2.logDebug(this, "Status bar color null: $e")
        }
        // Falls back to an empty name when any link in the configuration chain is null. The same
        // name is applied to the title, the description and both buttons.
        val fontName = ConsentRules.configuration?.uiConfig?.globalUiConfig
            ?.androidCustomFont?.androidRegularFontName ?: ""
        binding?.titleText?.text = title
        binding?.titleText?.let { m_2.p(it, fontName) }
        binding?.descText?.text = description
        binding?.descText?.let { m_2.p(it, fontName) }
        binding?.okButton?.let { m_2.v(it, buttonColor) }
        binding?.okButton?.let { m_2.p(it, fontName) }
        binding?.okButton?.text = okText
        binding?.cancelButton?.let { m_2.v(it, buttonColor) }
        binding?.cancelButton?.let { m_2.p(it, fontName) }
        binding?.cancelButton?.text = cancelText
        // Besides this dialog, the cancel handler is given the code 1 and the cancel label.
        binding?.cancelButton?.setOnClickListener(
            ButtonClickListener(
                1,
                cancelText,
                this,
            ),
        )

        binding?.okButton?.setOnClickListener(ItemClickListener(this, 7))
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing the binding after the dialog is dismissed drops the view references. Any later
        // ?. access in this class then does nothing.
        binding = null
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
