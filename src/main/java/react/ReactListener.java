package react;

/**
 * Taps on the rows of a list of people who reacted to a post (or of other people lists):
 * position is the row's adapter position.
 */
public interface ReactListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
