package listener;

import app.callbacks.ListActionCallback;

/**
 * An action on a post row: action is the code PostViewHolder sends (0 author, 1 like, 2 quote,
 * 3 thank, 5 likers, 6 thankers, 7 the post itself, 9 poll, 13 moderate, 14 gift, 15 awards),
 * position the row's adapter position.
 */
public interface PostActionListener extends ListActionCallback {
    void onAction(int action, int position);
}
