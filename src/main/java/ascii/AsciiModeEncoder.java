package ascii;

import encoder.ModeEncoder;
import encoder.EncoderState;

/**
 * The Data Matrix ASCII mode (mode 0): two digits share one codeword (130 + their value), a
 * character up to 127 is its code + 1, a higher one goes after the upper shift 235.
 */
public class AsciiModeEncoder implements ModeEncoder {
    @Override
    public void encode(EncoderState context) {
        String msg = context.message;
        int pos = context.pos;
        if (pos + 1 < msg.length() - context.skipAtEnd
                && Character.isDigit(msg.charAt(pos)) && Character.isDigit(msg.charAt(pos + 1))
                && msg.charAt(pos) < 128 && msg.charAt(pos + 1) < 128) {
            int value = (msg.charAt(pos) - '0') * 10 + (msg.charAt(pos + 1) - '0');
            context.writeCodeword((char) (value + 130));
            context.pos += 2;
            return;
        }
        char c = context.currentChar();
        if (c > 127) {
            context.writeCodeword((char) 235);
            context.writeCodeword((char) (c - 128 + 1));
        } else {
            context.writeCodeword((char) (c + 1));
        }
        context.pos++;
    }
}
