/*
 * ViewPager that never intercepts or handles touches. Swipes pass through unconsumed, so the page
 * changes only through code such as setCurrentItem.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class DisabledViewPager extends ViewPager {
    public DisabledViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        return false;
    }

}
