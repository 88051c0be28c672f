package app.ui.presenter

import app.profile.ProfileFragment
import com.bumptech.glide.load.engine.bitmap_recycle.c_2

/**
 * Base piece of presentation logic that is bound to a view.
 */
abstract class BaseViewPresenter(view: ProfileFragment) : c_2<ProfileFragment?>(view) {
    /**
     * Update the view associated with this presenter.
     */
    abstract fun update()

    /** Prepares what the presenter needs before the view uses it. */
    open fun initHelper() {}

    fun start() {
        initHelper()
    }

    /** Told when the view's permission request was answered. */
    open fun onPermissionsResult() {}
}
