package glide.request;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.e_2;
import com.bumptech.glide.load.resource.bitmap.h_2;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import load.Key;
import load.Option;

/**
 * Each override casts the parent result back to this type so chained calls stay on this builder.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public RequestBuilder<TranscodeType> A(final RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder) super.A(listener);
    }

    @Override
    public RequestBuilder<TranscodeType> D_2() {
        return (GlideRequestBuilder<TranscodeType>) super.D_2();
    }

    @Override
    public final RequestBuilder<TranscodeType> load(final Uri mediaUri) {
        // All load overloads go through L, which takes any model type.
        return (GlideRequestBuilder) L(mediaUri);
    }

    @Override
    public RequestBuilder<TranscodeType> load(final Object media) {
        return (GlideRequestBuilder) L(media);
    }

    @Override
    public RequestBuilder<TranscodeType> load(final String mediaPath) {
        return (GlideRequestBuilder) L(mediaPath);
    }

    public GlideRequestBuilder<TranscodeType> apply(final BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    public GlideRequestBuilder<TranscodeType> centerInside() {
        // Pairs the DownsampleStrategy.c downsample strategy with an h_2 transformation in one
        // call.
        return (GlideRequestBuilder<TranscodeType>) w(DownsampleStrategy.c, new h_2());
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h(final int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.h(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> G(final RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.G(listener);
    }

    /**
     * A separate name keeps an Integer model apart from the load(Object) overload.
     */
    public GlideRequestBuilder<TranscodeType> loadResource(final Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> p(final int drawableId) {
        return (GlideRequestBuilder<TranscodeType>) super.p(drawableId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(final Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // clone and d_5 both copy via D_2, so options and request state are copied together.
        return (GlideRequestBuilder<TranscodeType>) super.D_2();
    }

    @Override
    public BaseRequestOptions d_5() {
        return (GlideRequestBuilder<TranscodeType>) super.D_2();
    }

    @Override
    public BaseRequestOptions decode(final Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(final DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions downsample(final DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public BaseRequestOptions k() {
        return (GlideRequestBuilder<TranscodeType>) super.k();
    }

    @Override
    public BaseRequestOptions l() {
        return (GlideRequestBuilder<TranscodeType>) super.l();
    }

    @Override
    public BaseRequestOptions m() {
        return (GlideRequestBuilder<TranscodeType>) super.m();
    }

    @Override
    public BaseRequestOptions override(final int width, final int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public <T> BaseRequestOptions s(final Option<T> option, final T value) {
        return (GlideRequestBuilder<TranscodeType>) super.s(option, value);
    }

    @Override
    public BaseRequestOptions t(final Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.t(key);
    }

    @Override
    public BaseRequestOptions u() {
        return (GlideRequestBuilder<TranscodeType>) super.u();
    }

    @Override
    public BaseRequestOptions v(final e_2 transformation) {
        // Calls x with true directly, as GlideRequestOptions.v does.
        return (GlideRequestBuilder<TranscodeType>) x(transformation, true);
    }

    @Override
    public BaseRequestOptions z() {
        return (GlideRequestBuilder<TranscodeType>) super.z();
    }
}
