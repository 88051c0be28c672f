package edifact;

import encoder.ModeEncoder;
import encoder.EncoderState;

/**
 * The Data Matrix EDIFACT mode (mode 4): characters 32..94 as 6-bit values, four to three
 * codewords; it ends with the unlatch value 31 and the rest of that codeword padded with zeros.
 */
public class EdifactModeEncoder implements ModeEncoder {
    @Override
    public void encode(EncoderState context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMoreCharacters()) {
            char c = context.currentChar();
            if (c >= ' ' && c <= '?') {
                buffer.append(c);
            } else if (c >= '@' && c <= '^') {
                buffer.append((char) (c - 64));
            } else {
                throw new IllegalArgumentException("Illegal character for EDIFACT: " + c);
            }
            context.pos++;
            if (buffer.length() >= 4) {
                writeValues(context, buffer.substring(0, 4), 3);
                buffer.delete(0, 4);
            }
        }
        buffer.append((char) 31);
        while (buffer.length() > 0) {
            int count = Math.min(4, buffer.length());
            writeValues(context, buffer.substring(0, count), (count * 6 + 7) / 8);
            buffer.delete(0, count);
        }
        context.newEncoding = 0;
    }

    private static void writeValues(EncoderState context, String values, int codewords) {
        int bits = 0;
        for (int i = 0; i < 4; i++) {
            bits = (bits << 6) | (i < values.length() ? values.charAt(i) & 0x3f : 0);
        }
        for (int i = 0; i < codewords; i++) {
            context.writeCodeword((char) ((bits >> (16 - 8 * i)) & 0xff));
        }
    }
}
