/*
 * Reacts to a collapsible layout changing state. When collapsed it shows the companion view and
 * sets the layout's bottom padding to zero; otherwise it hides that view.
 */
package app.text.render;

import android.view.View;

import com.melvodex.postlib.view.TKCollapsingableLinearLayout;

public final class CollapseVisibilityListener implements TKCollapsingableLinearLayout.CollapsingListener {
	public final View view;
	public final TKCollapsingableLinearLayout layout;

	public CollapseVisibilityListener(View view, TKCollapsingableLinearLayout layout) {
		this.view = view;
		this.layout = layout;
	}

	@Override
	public void onCollapsingChanged(boolean isCollapse) {
	    if (isCollapse) {
	        view.setVisibility(View.VISIBLE);
            layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(), 0);
        } else {
            // The padding is left as it is when expanding; CollapsePaddingClickListener sets it on
            // click.
            view.setVisibility(View.GONE);
        }
	}
}
