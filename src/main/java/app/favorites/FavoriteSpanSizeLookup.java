/*
 * Grid span rule for the favorites list: header slots other than "less_tags" span the full
 * spanSize, and every other position takes one cell.
 */
package app.favorites;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FavoriteSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final int spanSize;
    public final FavoriteForumFragment owner;

    public FavoriteSpanSizeLookup(FavoriteForumFragment owner, int spanSize) {
        this.owner = owner;
        this.spanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        // Footer positions fail this test, so a footer "less_tags" also takes a single cell.
        if (position < owner.groupData.getHeaderCount()) {
            Object data = owner.groupData.getItem(position);
            if (!data.equals("less_tags")) {
                return spanSize;
            }
        }
        return 1;
    }
}
