/*
 * Extends Glide's RequestBuilder so that its fluent configuration calls return this subclass,
 * letting a chain started from GlideRequestManager keep the GlideRequestBuilder type to its end.
 * Each method only delegates to the superclass and casts the result, and the class adds no state
 * of its own. The casts hold because the superclass methods hand back this builder or a clone of
 * it, whose runtime class stays GlideRequestBuilder; a super call returning any other type would
 * throw ClassCastException at the cast.
 */
package glide.request;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Instances are built by GlideRequestManager.as, which passes itself as the request manager
     * that tracks requests started from this builder.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> addListener(final RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.addListener(listener);
    }

    @Override
    public final RequestBuilder<TranscodeType> load(final Uri mediaUri) {
        // The three load overrides keep the declared RequestBuilder return type while casting to
        // the raw subclass, so a caller wanting GlideRequestBuilder methods after load must cast
        // again, as GlideRequestManager.loadUri does.
        return (GlideRequestBuilder) super.load(mediaUri);
    }

    @Override
    public RequestBuilder<TranscodeType> load(final Object media) {
        return (GlideRequestBuilder) super.load(media);
    }

    @Override
    public RequestBuilder<TranscodeType> load(final String mediaPath) {
        return (GlideRequestBuilder) super.load(mediaPath);
    }

    /**
     * Values set in options overwrite the matching ones already on this builder; values options
     * leaves unset stay as they were.
     */
    public GlideRequestBuilder<TranscodeType> apply(final BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    public GlideRequestBuilder<TranscodeType> centerInside() {
        return (GlideRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(final int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> listener(final RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(listener);
    }

    /**
     * A separate name, not a load(Integer) override; it forwards the Android resource id to the
     * superclass load(Integer).
     */
    public GlideRequestBuilder<TranscodeType> loadResource(final Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(final int drawableId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawableId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(final Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(final Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(final DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(final DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(final int width, final int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public <T> GlideRequestBuilder<TranscodeType> set(final Option<T> option, final T value) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> signature(final Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> dontTransform() {
        return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transform(final Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }
}
