package transcode

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource

/**
 * Turns a decoded resource of one type into a resource of another (Glide's transcode step).
 */
interface ResourceTranscoder<Z, R> {
    fun transform(resource: Resource<Z>?, options: Options?): Resource<R>?
}
