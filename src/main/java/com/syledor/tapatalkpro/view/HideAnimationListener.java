package com.syledor.tapatalkpro.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * The slide that brings the forum card back: the card and its shadow show as it starts, and the
 * bottom view stands still when it ends.
 */
public final class HideAnimationListener implements Animation.AnimationListener {
    public final View child;
    public final View topShadow;
    public final View forumCard;

    public HideAnimationListener(View child, View topShadow, View forumCard) {
        this.child = child;
        this.topShadow = topShadow;
        this.forumCard = forumCard;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        forumCard.setVisibility(View.VISIBLE);
        topShadow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        child.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
