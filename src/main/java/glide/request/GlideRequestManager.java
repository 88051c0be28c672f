/*
 * Glide RequestManager that makes every request builder a GlideRequestBuilder and stores its
 * default options as GlideRequestOptions, so typed chains can start from here.
 */
package glide.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import image.ImageRequest;

public final class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(final Class<ResourceType> resourceClass) {
        // Glide's asBitmap builds through as(), as does asDrawable here, so overriding this one
        // method is what makes the casts below hold.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    protected synchronized void setRequestOptions(final RequestOptions options) {
        // Options of any other RequestOptions type are copied onto a fresh GlideRequestOptions, so
        // options kept by this manager can be cast to the subclass.
        if(options instanceof GlideRequestOptions){
            super.setRequestOptions(options);
        }else{
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    public RequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder)as(Drawable.class);
    }

    public GlideRequestBuilder<Drawable> loadUri(final Uri media) {
        // load(Uri) is declared to return RequestBuilder, hence the second cast.
        return (GlideRequestBuilder)asDrawable().load(media);
    }

    public GlideRequestBuilder loadModel(final ImageRequest media) {
        return (GlideRequestBuilder)asDrawable().load(media);
    }
}
