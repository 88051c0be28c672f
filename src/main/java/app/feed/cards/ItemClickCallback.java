package app.feed.cards;

/**
 * A feed card reports the adapter position of the row that was tapped.
 */
public interface ItemClickCallback {
    void onItemClick(int position);
}
