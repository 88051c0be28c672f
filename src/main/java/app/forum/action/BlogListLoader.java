package app.forum.action;

/**
 * Loader of a forum's trending blog list; BlogListCallback hands its parsed list to a
 * BlogListListener.
 */
public final class BlogListLoader {

    public interface BlogListListener {
    }
}
