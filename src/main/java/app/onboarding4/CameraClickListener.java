package app.onboarding4;

import android.view.View;

/**
 * The profile step's avatar and camera badge: tracks the tap and opens the image picker once
 * storage permission is granted.
 */
public final class CameraClickListener implements View.OnClickListener {
    public final OnboardingAvatarFragment fragment;

    public CameraClickListener(OnboardingAvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OnboardingAvatarFragment.trackAndPickImage(this.fragment);
    }
}
