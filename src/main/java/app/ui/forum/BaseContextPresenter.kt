package app.ui.forum

import com.bumptech.glide.load.engine.bitmap_recycle.c_2

/**
 * Presenter bound to a ForumView that tracks whether its content is expanded.
 */
abstract class BaseContextPresenter : c_2<ForumView> {
    @JvmField
    var isExpanded: Boolean = false

    constructor(dataSource: ForumView) : super(dataSource)

    /**
     * Notify the presenter that the visibility has changed.
     */
    abstract fun onVisibilityChanged(show: Boolean)
}
