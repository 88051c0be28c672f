package datamatrix;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

/**
 * The size figures of one Data Matrix symbol, read from zxing's symbol table.
 */
public final class SymbolSpec {
    private final SymbolInfo info;
    public final int dataCapacity;
    public final int errorCodewords;
    public final int rsBlockError;
    public final int matrixWidth;
    public final int matrixHeight;

    private SymbolSpec(SymbolInfo info) {
        this.info = info;
        this.dataCapacity = info.getDataCapacity();
        this.errorCodewords = info.getErrorCodewords();
        this.rsBlockError = info.getErrorLengthForInterleavedBlock(1);
        this.matrixWidth = info.matrixWidth;
        this.matrixHeight = info.matrixHeight;
    }

    /** The smallest symbol of the shape and size limits that holds dataCodewords; throws when none does. */
    public static SymbolSpec lookup(int dataCodewords, SymbolShapeHint shape, Dimension minSize, Dimension maxSize) {
        return new SymbolSpec(SymbolInfo.lookup(dataCodewords, shape, minSize, maxSize, true));
    }

    public int getInterleavedBlockCount() {
        return info.getInterleavedBlockCount();
    }

    public int getDataLengthForBlock(int index) {
        return info.getDataLengthForInterleavedBlock(index);
    }

    public int getHorizontalRegions() {
        return info.getSymbolDataWidth() / matrixWidth;
    }

    public int getVerticalRegions() {
        return info.getSymbolDataHeight() / matrixHeight;
    }

    public int getSymbolWidth() {
        return info.getSymbolWidth();
    }
}
