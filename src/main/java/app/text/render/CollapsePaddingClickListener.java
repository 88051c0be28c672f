/*
 * On click, expands a collapsible post layout: it sets the bottom padding to the
 * top_margin_in_post dimension, keeps the other three paddings, and turns off the collapsible
 * flag.
 */
package app.text.render;

import android.app.Activity;
import android.view.View;

import com.melvodex.postlib.R;
import com.melvodex.postlib.view.TKCollapsingableLinearLayout;

import app.base2.BaseActivity;

public final class CollapsePaddingClickListener implements View.OnClickListener {
	public final TKCollapsingableLinearLayout layout;
	public final Activity activity;

	public CollapsePaddingClickListener(TKCollapsingableLinearLayout layout, BaseActivity fActivity) {
		this.layout = layout;
		this.activity = fActivity;
	}

	@Override
	public void onClick(View v) {
		layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(),
		   this.activity.getResources().getDimensionPixelOffset(R.dimen.top_margin_in_post));
        // requestLayout runs only when the flag flips from true to false, so repeated clicks
        // change just the padding.
        if (layout.collapsible) {
        	layout.collapsible = false;
            layout.requestLayout();
        }
	}
}
