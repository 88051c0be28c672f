package tracking;

/**
 * Asks for the tracking client of one site id.
 */
public final class SiteRequest {

    public final int siteId;

    public SiteRequest(int siteId) {
        this.siteId = siteId;
    }
}
