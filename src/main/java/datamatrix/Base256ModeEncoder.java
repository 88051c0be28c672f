package datamatrix;

import encoder.ModeEncoder;
import encoder.EncoderState;

/**
 * The Data Matrix Base 256 mode (mode 5): a length field, then the bytes of the rest of the
 * message, each scrambled by the standard's 255-state pseudo-random step.
 */
public class Base256ModeEncoder implements ModeEncoder {
    @Override
    public void encode(EncoderState context) {
        StringBuilder buffer = new StringBuilder();
        buffer.append('\0');
        while (context.hasMoreCharacters()) {
            buffer.append(context.currentChar());
            context.pos++;
        }
        int dataCount = buffer.length() - 1;
        int currentSize = context.codewordCount() + dataCount + 1;
        context.updateSymbolInfo(currentSize);
        boolean mustPad = context.symbolInfo.dataCapacity - currentSize > 0;
        if (context.hasMoreCharacters() || mustPad) {
            if (dataCount <= 249) {
                buffer.setCharAt(0, (char) dataCount);
            } else {
                buffer.setCharAt(0, (char) (dataCount / 250 + 249));
                buffer.insert(1, (char) (dataCount % 250));
            }
        }
        for (int i = 0; i < buffer.length(); i++) {
            int position = context.codewordCount() + 1;
            int pseudoRandom = ((149 * position) % 255) + 1;
            int value = buffer.charAt(i) + pseudoRandom;
            context.writeCodeword((char) (value <= 255 ? value : value - 256));
        }
        context.newEncoding = 0;
    }
}
