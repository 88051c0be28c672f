/*
 * Follow-user listener whose onFollowed does nothing, for callers that need no result.
 */
package app.feed;

import app.forum.action.FollowUserAction;

public final class EmptyCallback implements FollowUserAction.FollowUserListener {

    @Override
    public final void onFollowed() {
    }
}
