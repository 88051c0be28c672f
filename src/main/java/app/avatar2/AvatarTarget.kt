package app.avatar2

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.BaseTarget
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.transition.Transition

/**
 * Hands a loaded image to the callback as a Drawable (a bitmap load as a BitmapDrawable), or the
 * failure. The load waits for override(width, height), which gives the size to load at; the
 * target knows no url, so the callback gets "".
 */
class AvatarTarget<R : Any>(private val callback: ImageLoadCallback<Drawable>) : BaseTarget<R>() {
    private var width = 0
    private var height = 0
    private var pending: SizeReadyCallback? = null

    fun override(width: Int, height: Int): AvatarTarget<R> {
        this.width = width
        this.height = height
        pending?.onSizeReady(width, height)
        pending = null
        return this
    }

    override fun getSize(cb: SizeReadyCallback) {
        if (width > 0 && height > 0) cb.onSizeReady(width, height) else pending = cb
    }

    override fun removeCallback(cb: SizeReadyCallback) {
        if (pending === cb) pending = null
    }

    override fun onResourceReady(resource: R, transition: Transition<in R>?) {
        val drawable = if (resource is Bitmap) BitmapDrawable(Resources.getSystem(), resource) else resource as Drawable
        callback.onSuccess(drawable, "")
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        callback.onError("")
    }
}
