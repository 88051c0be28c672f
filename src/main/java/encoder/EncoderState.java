package encoder;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import datamatrix.SymbolSpec;

/**
 * The Data Matrix writer's running state: the message, the position in it, the codewords
 * written so far, the mode asked for next (-1: none) and the symbol chosen for the codewords.
 */
public class EncoderState {
    public final String message;
    public final StringBuilder data;
    public int pos;
    public int skipAtEnd;
    public int newEncoding = -1;
    public SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
    public Dimension minSize;
    public Dimension maxSize;
    public SymbolSpec symbolInfo;

    public EncoderState(String message) {
        this.message = message;
        this.data = new StringBuilder(message.length());
    }

    public boolean hasMoreCharacters() {
        return pos < message.length() - skipAtEnd;
    }

    public char currentChar() {
        return message.charAt(pos);
    }

    public int codewordCount() {
        return data.length();
    }

    public void writeCodeword(char codeword) {
        data.append(codeword);
    }

    /** Picks the smallest symbol that holds len codewords, unless the chosen one still does. */
    public void updateSymbolInfo(int len) {
        if (symbolInfo == null || len > symbolInfo.dataCapacity) {
            symbolInfo = SymbolSpec.lookup(len, shape, minSize, maxSize);
        }
    }
}
