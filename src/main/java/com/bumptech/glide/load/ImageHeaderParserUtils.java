/*
 * Asks a list of header parsers, in order, for an image's orientation or format, reading from a
 * stream or a byte buffer, and returns the first answer that is not the "not found" value (-1 or
 * UNKNOWN). The stream methods wrap any stream without mark support in a buffered stream backed by
 * the array pool. They mark it once and reset it after each parser, so every parser reads from the
 * same start. The buffer method rewinds between parsers instead. A null source, or a list where no
 * parser answers, yields the not-found value.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils {
    public static int getOrientation(ArrayPool arrayPool, InputStream is, List<ImageHeaderParser> parsers) throws IOException {
        if (is == null) {
            return -1;
        }
        // reset() in the finally block needs mark support, so a plain stream is wrapped first, and
        // the wrapper borrows its buffer from arrayPool.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, arrayPool);
        }
        // 5 MB read limit so every parser can rewind to the start
        is.mark(5242880);
        for (ImageHeaderParser parser : parsers) {
            try {
                int orientation = parser.getOrientation(is, arrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // This runs whether the parser answers, returns -1 or throws, so the next parser
                // starts at the marked start. An exception from a parser still propagates, and the
                // remaining parsers are not tried.
                is.reset();
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getImageType(ArrayPool arrayPool, InputStream is, List<ImageHeaderParser> parsers) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, arrayPool);
        }
        is.mark(5242880);
        for (ImageHeaderParser parser : parsers) {
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // This restores the marked start between parsers, for the same reason as in
                // getOrientation.
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType getImageTypeFromBuffer(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        for (ImageHeaderParser parser : parsers) {
            try {
                ImageHeaderParser.ImageType type = parser.getType(buffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // This restores the buffer between parsers, in the same role as is.reset() in the
                // stream methods.
                util.BufferUtils.rewind(buffer);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
