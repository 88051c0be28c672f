package loader;

/**
 * A list that loads its items page by page; its error handlers end a failed load through
 * {@link #finishLoading}.
 */
public interface ListLoader {

    /** Ends the current load with the items it brought (null when it failed). */
    void finishLoading(Object items, boolean failed, boolean flag);
}
