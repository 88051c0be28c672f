package bitgrid;

/**
 * A two-dimensional grid of dark (1) and light (0) modules, one int per module, row by row.
 */
public class BitGrid {
    public final int width;
    public final int height;
    public final int[] bits;

    public BitGrid(int width, int height) {
        this.width = width;
        this.height = height;
        this.bits = new int[width * height];
    }

    public boolean get(int x, int y) {
        return bits[y * width + x] != 0;
    }

    /** Makes the rectangle of w by h modules at left, top dark. */
    public void setRegion(int left, int top, int w, int h) {
        for (int y = top; y < top + h; y++) {
            for (int x = left; x < left + w; x++) {
                bits[y * width + x] = 1;
            }
        }
    }
}
