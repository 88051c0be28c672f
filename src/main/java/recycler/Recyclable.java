package recycler;

/**
 * A view that holds an image load: recycle releases it when the view leaves its list or pager.
 */
public interface Recyclable {
    void recycle();
}
