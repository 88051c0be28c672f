/*
 * Forwards Glide load results to an ImageLoadCallback. It reports the ImageRequest's imageUrl when
 * the model is one, and the model's toString() otherwise.
 */
package app.avatar2

import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import image.ImageRequest
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target

class GlideRequestListener<R : Any?>(private val callback: ImageLoadCallback<R>): RequestListener<R> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<R>, isFirstResource: Boolean): Boolean {
        if (model is ImageRequest) {
            callback.onError(model.imageUrl)
        } else {
            callback.onError(model.toString())
        }
        // Returning false leaves Glide to deliver the error or the resource to the target as
        // usual.
        return false
    }

    override fun onResourceReady(resource: R & Any, model: Any, target: Target<R>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        if (model is ImageRequest) {
            callback.onSuccess(resource, model.imageUrl)
        } else {
            callback.onSuccess(resource, model.toString())
        }
        return false
    }


}
