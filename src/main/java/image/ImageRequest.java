package image;

/**
 * The model the image loads are made with: the image's url and the forum whose session (cookies,
 * referer) the fetch uses; 0 is no forum. Equal url and forum make the same cache entry.
 */
public class ImageRequest {
    public final String imageUrl;
    public final int melvodexForumId;

    public ImageRequest(String imageUrl, int melvodexForumId) {
        this.imageUrl = imageUrl;
        this.melvodexForumId = melvodexForumId;
    }

    public String getUrl() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageRequest)) {
            return false;
        }
        ImageRequest other = (ImageRequest) o;
        return melvodexForumId == other.melvodexForumId
                && (imageUrl == null ? other.imageUrl == null : imageUrl.equals(other.imageUrl));
    }

    @Override
    public int hashCode() {
        return 31 * (imageUrl == null ? 0 : imageUrl.hashCode()) + melvodexForumId;
    }

    @Override
    public String toString() {
        return String.valueOf(imageUrl);
    }
}
