package app.onboarding4;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

import app.avatar2.ImageLoadCallback;
import app.util.FileUtils;

/**
 * Keeps a local file URI for the loaded avatar so it can be sent with sign-up: on the sign-up
 * screen (BindTidFragment) or on the profile step (OnboardingAvatarFragment).
 */
public final class AvatarLoadCallback implements ImageLoadCallback<Drawable> {
    public final BindTidFragment host;
    public final OnboardingAvatarFragment profileStep;

    public AvatarLoadCallback(BindTidFragment fragment) {
        this.host = fragment;
        this.profileStep = null;
    }

    public AvatarLoadCallback(OnboardingAvatarFragment fragment) {
        this.host = null;
        this.profileStep = fragment;
    }

    @Override
    public final void onError(String str) {
    }

    @Override
    public final void onSuccess(Drawable drawable, String imageUrl) {
        androidx.fragment.app.Fragment fragment = this.host != null ? this.host : this.profileStep;
        File cachedFile = FileUtils.getDiskCacheFile(((androidx.appcompat.app.AppCompatActivity) fragment.getActivity()), imageUrl);
        // If no cached file exists, the previous avatarUri stays.
        if (cachedFile != null) {
            if (this.host != null) {
                this.host.setImageUri(Uri.fromFile(cachedFile));
            } else {
                this.profileStep.imageUri = Uri.fromFile(cachedFile);
            }
        }
    }
}
