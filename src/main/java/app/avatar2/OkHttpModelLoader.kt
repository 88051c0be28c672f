package app.avatar2

import image.ImageRequest
import image.OkHttpImageFetcher
import java.io.InputStream
import key.ModelKey
import loader.ModelLoader
import loader.ModelLoaderFactory
import loader.MultiModelLoaderFactory
import okhttp3.OkHttpClient
import options.Options

class OkHttpModelLoader(private val client: OkHttpClient) : ModelLoader<ImageRequest, InputStream> {
    /**
     * The key is built from imageUrl alone; width, height and options play no part in it. The
     * fetch goes through the shared client.
     */
    override fun buildLoadData(model: ImageRequest, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        return ModelLoader.LoadData(
            ModelKey(model.imageUrl),
            OkHttpImageFetcher(client, model)
        )
    }

    /**
     * Accepts every ImageRequest.
     */
    override fun handles(model: ImageRequest): Boolean {
        return true
    }

    class OkHttpModelLoaderFactory(private val client: OkHttpClient) :
        ModelLoaderFactory<ImageRequest, InputStream> {
        /**
         * Each build returns a new loader that shares the one client given to the factory.
         */
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageRequest, InputStream> {
            return OkHttpModelLoader(client)
        }
    }


}
