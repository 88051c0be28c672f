/*
 * A RecyclerView that, on every touch it receives, asks its parent chain not to intercept touch
 * events. An enclosing scrolling container therefore does not take over gestures that start inside
 * this list, and handling then continues as usual.
 */
package com.syledor.tapatalkpro.directory.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class SearchListFragmentRecylerView extends RecyclerView {
	public SearchListFragmentRecylerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SearchListFragmentRecylerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The request is also made during interception, so the parent is told before the list
		// decides whether to claim the gesture.
		getParent().requestDisallowInterceptTouchEvent(true);
		
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(event);
	}

}
