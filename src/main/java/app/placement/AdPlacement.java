package app.placement;

/**
 * A native ad placement of a thread page; it hands out the request of a placement slot.
 */
public class AdPlacement {

    public Object getAdRequest(String requestId) {
        return null;
    }
}
