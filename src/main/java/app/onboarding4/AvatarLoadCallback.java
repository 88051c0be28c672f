package app.onboarding4;

import android.net.Uri;

import java.io.File;

import app.avatar2.ImageLoadCallback;
import app.util.FileUtils;

/**
 * Keeps a local file URI for the loaded avatar so it can be sent with sign-up.
 */
public final class AvatarLoadCallback implements ImageLoadCallback {
    public final ForumLeaveCallback host;

    public AvatarLoadCallback(ForumLeaveCallback fragment) {
        this.host = fragment;
    }

    @Override
    public final void onLoadStart(String str) {
    }

    @Override
    public final void onLoadComplete(Object obj, String str) {
        ForumLeaveCallback fragment = this.host;
        File cachedFile = FileUtils.getCachedFile(fragment.activity, str);
        // If no cached file exists, the previous avatarUri stays.
        if (cachedFile != null) {
            fragment.avatarUri = Uri.fromFile(cachedFile);
        }
    }
}
