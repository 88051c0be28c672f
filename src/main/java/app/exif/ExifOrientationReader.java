package app.exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the EXIF orientation of a JPEG stream (1 = upright, 6 = turned 90°, 3 = 180°, 8 = 270°;
 * 0 when it has none or cannot be read).
 */
public final class ExifOrientationReader {

    private final InputStream inputStream;

    public ExifOrientationReader(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public int getOrientation() {
        try {
            return new ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
