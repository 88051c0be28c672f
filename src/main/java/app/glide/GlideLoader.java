package app.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

import glide.request.GlideRequestManager;

/**
 * The app's entry to Glide: the request manager for a view or a context, of the app's own type
 * (GeneratedAppGlideModuleImpl makes Glide build GlideRequestManagers).
 */
public final class GlideLoader {

    private GlideLoader() {
    }

    public static GlideRequestManager withContext(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    public static GlideRequestManager withView(View view) {
        return (GlideRequestManager) Glide.with(view);
    }
}
