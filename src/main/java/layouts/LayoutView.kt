package layouts

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A layout whose on-screen visibility the consent screens check (UiUtils.isGlobalVisible).
 */
open class LayoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
