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

    /** Sets up what the presenter needs from its view; start runs it. */
    open fun initHelper() {}

    /** Starts the presenter once its view has its forum. */
    fun start() {
        initHelper()
    }

    /** A permission request of the view was answered; the next update checks the permission again. */
    open fun onPermissionsResult() {}
}
