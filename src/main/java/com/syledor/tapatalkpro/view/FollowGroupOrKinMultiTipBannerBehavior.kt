/*
 * A CoordinatorLayout behavior that slides its child view down and back up as a RecyclerView
 * sibling scrolls. layoutDependsOn finds and caches the top shadow and forum card inside the
 * bottom view. onStartNestedScroll accepts only vertical touch scrolls, and only while
 * isTipEnabled is set. onNestedPreScroll then plays one of two cached animations, chosen by the
 * sign of dy.
 */
package com.syledor.tapatalkpro.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.melvodex.base.view.ForumCardView
import com.melvodex.volvocarsclub.R
import kotlin.math.abs

class FollowGroupOrKinMultiTipBannerBehavior(context: Context, attributeSet: AttributeSet):
    CoordinatorLayout.Behavior<View>(context, attributeSet) {
    private val minScrollDistance: Int = context.resources.getDimensionPixelOffset(R.dimen.minimum_scroll_distance)
    private var showAnimation: TranslateAnimation? = null
    private var hideAnimation: TranslateAnimation? = null
    private var forumCard: ForumCardView? = null
    private var topShadow: View? = null
    /**
     * Nested pre-scroll calls reach this behavior only after onStartNestedScroll accepts, so the
     * animations never run while this stays false.
     */
    var isTipEnabled = false

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // The two views are looked up only when the child is the bottom view, and each is kept
        // after it is first found. Until both are found, onNestedPreScroll returns early.
        if (child.id == R.id.bottom_view) {
            if (topShadow == null) {
                topShadow = child.findViewById(R.id.top_shadow)
            }
            if (forumCard == null) {
                forumCard = child.findViewById(R.id.follow_forum_card_view)
            }
        }
        return dependency is RecyclerView
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Non-touch scrolls are ignored, and so are moves no larger than minScrollDistance. With a
        // 10px minimum, a dy of 10 does nothing and a dy of 11 goes on.
        if (type != ViewCompat.TYPE_TOUCH || abs(dy) <= minScrollDistance) {
            return
        }
        if (dy > 0) {
            if (forumCard == null || forumCard?.visibility == View.GONE) return
            if (topShadow == null) return
            // The animation is built once, using the heights at first use, so later size changes
            // don't alter its distance. For example, a 120px card and an 8px shadow give a move
            // from 0 to 128px over 300ms.
            if (showAnimation == null) {
                showAnimation = TranslateAnimation(
                    0.toFloat(),
                    0.toFloat(),
                    0.toFloat(),
                    (forumCard!!.height + topShadow!!.height).toFloat()
                ).apply {
                    duration = 300
                    this.setAnimationListener(
                        ShowAnimationListener(
                            topShadow!!,
                            child,
                            forumCard!!
                        ))
                }
            }
            child.startAnimation(showAnimation)
        } else {
            // An INVISIBLE card passes both this check and the show branch's GONE check.
            if (forumCard == null || forumCard?.visibility == View.VISIBLE) return
            if (topShadow == null) return
            if (hideAnimation == null) {
                hideAnimation = TranslateAnimation(
                    0.toFloat(),
                    0.toFloat(),
                    (forumCard!!.height + topShadow!!.height).toFloat(),
                    0.toFloat()
                ).apply {
                    duration = 300
                    this.setAnimationListener(
                        HideAnimationListener(
                            child,
                            topShadow!!,
                            forumCard!!
                        )
                    )
                }
            }
            child.startAnimation(hideAnimation)
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        return type == ViewCompat.TYPE_TOUCH && ViewCompat.SCROLL_AXIS_VERTICAL == axes && isTipEnabled
    }

}
