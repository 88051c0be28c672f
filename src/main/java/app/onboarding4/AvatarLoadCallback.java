package app.onboarding4;

import android.net.Uri;

import java.io.File;

import app.avatar2.ImageLoadCallback;
import app.util.FileUtils;

/**
 * Keeps a local file URI for the loaded avatar so it can be sent with sign-up.
 */
public final class AvatarLoadCallback implements ImageLoadCallback {
    public final BindTidFragment host;

    public AvatarLoadCallback(BindTidFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void onError(String str) {
    }

    @Override
    public final void onSuccess(Object obj, String str) {
        BindTidFragment fragment = this.host;
        File cachedFile = FileUtils.getDiskCacheFile(((androidx.appcompat.app.AppCompatActivity) fragment.getActivity()), str);
        // If no cached file exists, the previous avatarUri stays.
        if (cachedFile != null) {
            fragment.setImageUri(Uri.fromFile(cachedFile));
        }
    }
}
