/*
 * Lets Glide load an ImageRequest as an InputStream. Each load is fetched by an OkHttpImageFetcher
 * over the OkHttpClient given to the factory. Glide calls the nested factory's build, which
 * creates a loader with that same client.
 */
package app.avatar2

import image.ImageRequest
import image.OkHttpImageFetcher
import java.io.InputStream
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import okhttp3.OkHttpClient

class OkHttpModelLoader(private val client: OkHttpClient) : ModelLoader<ImageRequest, InputStream> {
    override fun buildLoadData(model: ImageRequest, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        // The cache key is the url alone, so requests with equal imageUrl share cache entries
        // whatever the size or options.
        return ModelLoader.LoadData(
            ObjectKey(model.imageUrl),
            OkHttpImageFetcher(client, model)
        )
    }

    override fun handles(model: ImageRequest): Boolean {
        // Claims every ImageRequest, so Glide never falls back to another loader for this model
        // type.
        return true
    }

    class OkHttpModelLoaderFactory(private val client: OkHttpClient) :
        ModelLoaderFactory<ImageRequest, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageRequest, InputStream> {
            return OkHttpModelLoader(client)
        }

        /**
         * Nothing is released here, and the client stays open for other loaders.
         */
        override fun teardown() {
        }
    }


}
