package image;

/**
 * An image's width and height in pixels (0 × 0 when they could not be read), and the sample size
 * to decode it with (1: full size).
 */
public final class ImageSize {

    public final int width;
    public final int height;
    public int sampleSize = 1;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
