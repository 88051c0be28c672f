package app.codec;

/**
 * Lower-case hex text of bytes, two digits a byte (as the image disk cache names its files).
 */
public final class HexCodec {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexCodec() {
    }

    public static String toHexString(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xff;
            chars[i * 2] = DIGITS[v >>> 4];
            chars[i * 2 + 1] = DIGITS[v & 0x0f];
        }
        return new String(chars);
    }
}
