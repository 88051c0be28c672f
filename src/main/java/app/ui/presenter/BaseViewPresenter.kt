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
}
