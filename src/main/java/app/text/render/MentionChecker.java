/*
 * Lets an activity tell whether a given id belongs to the current user.
 */
package app.text.render;

public interface MentionChecker {
	boolean isCurrentUser(String postId);
}
