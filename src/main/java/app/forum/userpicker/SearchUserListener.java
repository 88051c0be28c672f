/*
 * Passes a SearchUserFragment to UserListAdapter as its user-click listener, giving
 * SearchResultClickSubscriber a path to the fragment's adapter and forumStatus.
 */
package app.forum.userpicker;

public final class SearchUserListener implements UserListAdapter.UserClickListener {
    public final SearchUserFragment fragment;

    public SearchUserListener(SearchUserFragment fragment) {
        this.fragment = fragment;
    }
}
