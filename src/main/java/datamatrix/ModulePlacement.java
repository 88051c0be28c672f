package datamatrix;

/**
 * The module grid of a Data Matrix symbol's data region, filled codeword by codeword in the
 * standard's diagonal ("utah") order; bits: -1 not yet placed, 0 light, 1 dark.
 */
public class ModulePlacement {
    public final CharSequence codewords;
    public final int numRows;
    public final int numCols;
    public final byte[] bits;

    public ModulePlacement(CharSequence codewords, int numCols, int numRows) {
        this.codewords = codewords;
        this.numCols = numCols;
        this.numRows = numRows;
        this.bits = new byte[numCols * numRows];
        java.util.Arrays.fill(bits, (byte) -1);
    }

    /** Places bit number bit (1 = most significant) of codeword pos at row, col, wrapping at the edges. */
    public void placeModuleBit(int row, int col, int pos, int bit) {
        if (row < 0) {
            row += numRows;
            col += 4 - ((numRows + 4) % 8);
        }
        if (col < 0) {
            col += numCols;
            row += 4 - ((numCols + 4) % 8);
        }
        int v = codewords.charAt(pos) & (1 << (8 - bit));
        bits[row * numCols + col] = (byte) (v != 0 ? 1 : 0);
    }

    /** Places the 8 bits of codeword pos in the standard shape whose lower right module is row, col. */
    public void placeUtah(int row, int col, int pos) {
        placeModuleBit(row - 2, col - 2, pos, 1);
        placeModuleBit(row - 2, col - 1, pos, 2);
        placeModuleBit(row - 1, col - 2, pos, 3);
        placeModuleBit(row - 1, col - 1, pos, 4);
        placeModuleBit(row - 1, col, pos, 5);
        placeModuleBit(row, col - 2, pos, 6);
        placeModuleBit(row, col - 1, pos, 7);
        placeModuleBit(row, col, pos, 8);
    }
}
