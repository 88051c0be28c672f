package app.exif;

import android.content.Context;
import android.net.Uri;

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

    /**
     * The degrees the image behind the Uri must be turned to stand upright.
     */
    public static int getRotation(Context context, Uri uri) {
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(uri);
            switch (new ExifOrientationReader(stream).getOrientation()) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
