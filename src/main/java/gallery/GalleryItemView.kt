/*
 * Shows one gallery image. The constructor inflates the layout, makes the loading view visible,
 * and starts a Glide load of the image URL, sized by the screen width, into a PhotoView, with a
 * broken-image drawable on error. The listener hides the loading view on both success and failure.
 * Tapping the image acts as a back press. recycle clears the Glide request on the PhotoView so
 * that a reused view stops showing or loading the old image.
 */
package gallery

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView
import com.syledor.tapatalkpro.activity.R
import com.melvodex.base.view.MelvoDexLoading
import image.ImageRequest
import app.GlideApp
import java.lang.ref.WeakReference
import recycler.Recyclable

@SuppressLint("ViewConstructor")
class GalleryItemView(context: Context, screenWidth: Int, imageUrl: String) : FrameLayout(context), Recyclable {

    init {
        inflate(context, com.melvodex.volvocarsclub.R.layout.layout_gallery_item, this)
        val loadingView = findViewById<MelvoDexLoading>(R.id.loading)
        loadingView.visibility = VISIBLE
        val glideRequest = GlideApp.with(this)
            .load(ImageRequest(imageUrl, screenWidth))
            .listener(ImageLoadListener(this))
            .error(com.melvodex.volvocarsclub.R.drawable.image_broken)
        val photoView = findViewById<PhotoView>(R.id.imageView).also { glideRequest.into(it) }

        photoView.setOnClickListener {
            (context as? Activity)?.let {
                it.onBackPressed()
            }
        }
    }

    override fun recycle() {
        GlideApp.with(this).clear(findViewById<PhotoView>(R.id.imageView))
    }

    class ImageLoadListener(view: GalleryItemView) : RequestListener<Drawable> {

        /**
         * Holding the view weakly keeps a pending Glide request from keeping a discarded page
         * alive. If the view is gone, the callback does nothing.
         */
        val viewRef = WeakReference(view)

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {

            viewRef.get()?.let { view ->
                view.post {
                    view.findViewById<MelvoDexLoading>(R.id.loading).visibility = View.GONE
                }
            }
            // Returning false lets Glide go on and set the drawable on the target itself.
            return false
        }

        override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            viewRef.get()?.let { view ->
                view.post {
                    view.findViewById<MelvoDexLoading>(R.id.loading).apply {
                        visibility = View.GONE
                    }
                }
            }
            // Returning false lets Glide show the error drawable that was set on the request.
            return false
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

}
