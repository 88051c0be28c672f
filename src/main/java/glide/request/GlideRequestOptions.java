package glide.request;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.e_2;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import load.Key;
import load.Option;

/**
 * Overrides narrow each chained call to this subclass, so chains built by GlideRequestManager keep
 * this type.
 */
public final class GlideRequestOptions extends RequestOptions {

    @Override
    public GlideRequestOptions apply(final BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public BaseRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // clone delegates to d_5, so both return the same kind of copy.
        return (GlideRequestOptions) super.d_5();
    }

    @Override
    public BaseRequestOptions d_5() {
        return (GlideRequestOptions) super.d_5();
    }

    @Override
    public BaseRequestOptions decode(final Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(final DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions downsample(final DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public BaseRequestOptions h(final int resourceId) {
        return (GlideRequestOptions) super.h(resourceId);
    }

    @Override
    public BaseRequestOptions<?> j() {
        // Sets the flag directly and returns this instance instead of a copy.
        v = true;
        return this;
    }

    @Override
    public BaseRequestOptions k() {
        return (GlideRequestOptions) super.k();
    }

    @Override
    public BaseRequestOptions l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public BaseRequestOptions m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public BaseRequestOptions override(final int width, final int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public BaseRequestOptions p(final int drawableId) {
        return (GlideRequestOptions) super.p(drawableId);
    }

    @Override
    public BaseRequestOptions priority(final Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public <T> BaseRequestOptions s(final Option<T> option, final T value) {
        return (GlideRequestOptions) super.s(option, value);
    }

    @Override
    public BaseRequestOptions t(final Key key) {
        return (GlideRequestOptions) super.t(key);
    }

    @Override
    public BaseRequestOptions u() {
        return (GlideRequestOptions) super.u();
    }

    @Override
    public BaseRequestOptions v(final e_2 transformation) {
        // Calls x with true rather than the super method; the cast relies on x returning this
        // subclass.
        return (GlideRequestOptions) x(transformation, true);
    }

    @Override
    public BaseRequestOptions z() {
        return (GlideRequestOptions) super.z();
    }
}
