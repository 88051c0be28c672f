/*
 * Tells the interest grid how many columns each item takes. It reads the item's view type at that
 * position from the fragment's adapter.
 */
package app.onboarding2;

import androidx.recyclerview.widget.GridLayoutManager;

public final class InterestSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final InterestFragment fragment;
    public final int spanCount;

    public InterestSpanSizeLookup(InterestFragment fragment, int spanCount) {
        this.fragment = fragment;
        this.spanCount = spanCount;
    }

    @Override
    public final int getSpanSize(int position) {
        int itemViewType = fragment.adapter.getItemViewType(position);
        // These item types fill the whole row
        if (itemViewType == 4096 || itemViewType == 4097 || itemViewType == 1002 || itemViewType == 4105) {
            // Example: with spanCount 3, a full-row item returns 3 and sits alone on its line,
            // while other items return 1 and fit three to a row.
            return spanCount;
        }
        return 1;
    }
}
