package datamatrix;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

/**
 * Reed-Solomon error correction codewords of Data Matrix (GF(256), polynomial 0x12D).
 */
public final class EccGenerator {
    private EccGenerator() {
    }

    /** The numECWords correction codewords of the data codewords, as chars. */
    public static String createEccBlock(int numECWords, CharSequence codewords) {
        int[] block = new int[codewords.length() + numECWords];
        for (int i = 0; i < codewords.length(); i++) {
            block[i] = codewords.charAt(i);
        }
        new ReedSolomonEncoder(GenericGF.DATA_MATRIX_FIELD_256).encode(block, numECWords);
        StringBuilder ecc = new StringBuilder(numECWords);
        for (int i = codewords.length(); i < block.length; i++) {
            ecc.append((char) block[i]);
        }
        return ecc.toString();
    }
}
