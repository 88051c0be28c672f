package app.bottomsheet;

import android.animation.ValueAnimator;

import sheet.SlideListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Animation listener for bottom sheet animations.
 * Forwards the animated value to the behavior's SlideListener, if one is set.
 */
public final class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

  public final BottomSheetBehavior<?> bottomSheetBehavior;

  public BottomSheetAnimatorListener(BottomSheetBehavior<?> behavior) {
    this.bottomSheetBehavior = behavior;
  }

  /**
   * Called on every animation frame; the animated value must be a Float or the cast throws.
   */
  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float animatedValue = (float) animation.getAnimatedValue();
    // The listener is read on each frame, so setting or clearing it mid-animation takes effect on
    // the next frame.
    SlideListener slideListener = bottomSheetBehavior.i;
    if (slideListener != null) {
      slideListener.update(animatedValue);
    }
  }
}
