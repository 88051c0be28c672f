/*
 * Registers a Glide loader that fetches ImageRequest images as input streams through its own
 * OkHttp client, which adds the ImageCache interceptor to every image fetch.
 */
package com.melvodex.base

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import com.melvodex.base.network.engine.OkHttpClientWrapper
import app.config.AppConfig
import image.ImageRequest
import app.avatar2.ImageCache
import app.avatar2.OkHttpModelLoader
import java.io.InputStream

class MelvodexImageGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val appConfig = AppConfig.instance

        // newBuilder keeps the wrapper client's settings and shares its pools. With both redirect
        // switches off, a redirect response reaches the loader as it is instead of being followed.
        val okHttpClient = OkHttpClientWrapper().okHttpClient.newBuilder()
            .followRedirects(false)
            .followSslRedirects(false)
            .addInterceptor(ImageCache())
            .build()

        registry.append(ImageRequest::class.java, InputStream::class.java,   OkHttpModelLoader.OkHttpModelLoaderFactory(okHttpClient))
    }

}
