package anim;

import android.view.animation.Interpolator;

/**
 * The plain curve the text field helpers animate with: progress follows time.
 */
public class DefaultInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return input;
    }
}
