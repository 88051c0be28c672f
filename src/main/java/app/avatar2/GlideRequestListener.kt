package app.avatar2

import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import image.ImageRequest
import target.ImageTarget

/**
 * Passes the ImageRequest's imageUrl to the callback, or the model's toString() for any other
 * model.
 */
class GlideRequestListener<R : Any?>(private val callback: ImageLoadCallback<R>): RequestListener<R> {
    override fun a(e: GlideException?, model: Any, target: ImageTarget?) {
        if (model is ImageRequest) {
            callback.onError(model.imageUrl)
        } else {
            callback.onError(model.toString())
        }
    }

    /**
     * A null model reaches onSuccess as the string "null".
     */
    override fun j(resource: R, model: Any?, target: ImageTarget?) {
        if (model is ImageRequest) {
            callback.onSuccess(resource, model.imageUrl)
        } else {
            callback.onSuccess(resource, model.toString())
        }
    }


}
