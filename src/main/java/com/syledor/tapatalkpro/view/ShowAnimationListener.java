package com.syledor.tapatalkpro.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the slide that takes the forum card and its shadow out of sight: both are gone and the
 * bottom view stands still again.
 */
public final class ShowAnimationListener implements Animation.AnimationListener {
    public final View topShadow;
    public final View child;
    public final View forumCard;

    public ShowAnimationListener(View topShadow, View child, View forumCard) {
        this.topShadow = topShadow;
        this.child = child;
        this.forumCard = forumCard;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        child.clearAnimation();
        forumCard.setVisibility(View.GONE);
        topShadow.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
