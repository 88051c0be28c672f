/*
 * Reads an image from a content or file Uri, works out its byte size and EXIF rotation, and
 * re-encodes it as a rotated JPEG held in memory. compressImage fills the public fields in this
 * order: fileSize and rotation from the content resolver query, then from the file or the stream's
 * EXIF data, and finally bitmap, outputStream and the new fileSize. Small images are decoded whole
 * at quality 85. Larger ones are decoded again through AppUtils.decodeSampledBitmap at quality 70,
 * and are scaled to fit 1024 pixels unless a small imageMaxSize applies. The static helpers build
 * and check MIME type filters on their own.
 */
package app.image2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.room.m_2;

import com.melvodex.base.util.Scheme;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.ads.FileTypeUtils;
import app.exif.ExifOrientationReader;
import app.follow2.AppUtils;
import app.util.DebugLog;
import app.util.FileUtils;
import app.util.StringUtils;

public final class UriImageCompressor {
    /**
     * Byte size used to choose the compression path. A preset nonzero value is kept over the
     * query's size, and after compressImage it holds the JPEG's byte count.
     */
    public int fileSize;
    /**
     * Holds the application context rather than the caller's context.
     */
    public final Context context;
    public Uri uri = null;
    /**
     * Clockwise rotation in degrees applied before encoding: 0, 90, 180 or 270.
     */
    public int rotation = 0;

    public UriImageCompressor(Context context, Uri uri) {
        this.context = context.getApplicationContext();
        this.uri = uri;
    }

    public static String[] buildMimeTypes(String ext, String mimeType) {
        ArrayList<String> mimeTypes = new ArrayList<>();
        if ("all extensions".equalsIgnoreCase(ext) || "*".equals(ext)) {
            return new String[]{"*/*"};
        } else {
            if (!StringUtils.isEmpty(ext)) {
                if (ext.contains(",")) {
                    mimeTypes.addAll(StringUtils.splitToList(ext));
                } else {
                    mimeTypes.add(ext);
                }
            }
            if (!StringUtils.isEmpty(mimeType)) {
                if (mimeType.contains(",")) {
                    List<String> mList = StringUtils.splitToList(mimeType);
                    for (String m : mList) {
                        if (!mimeTypes.contains(m)) mimeTypes.add(m);
                    }
                } else {
                    if (!mimeTypes.contains(mimeType)) mimeTypes.add(mimeType);
                }
            }

            if (m_2.G(mimeTypes)) return null;
            String[] suffixes = new String[mimeTypes.size()];
            for (int i = 0; i < mimeTypes.size(); i++) {
                suffixes[i] = FileTypeUtils.toMimeType(mimeTypes.get(i));
            }
            return suffixes;
        }
    }

    /**
     * Set by compressImage, and recycled at the start of the next call.
     */
    public Bitmap bitmap;
    public ByteArrayOutputStream outputStream;

    public static boolean isMimeTypeAccepted(String type, String[] mimeTypeList) {
        if (type != null && type.equals("*/*")) {
            return true;
        }

        if (mimeTypeList != null) {
            for (int i = 0; i < mimeTypeList.length; i++) {
                if (mimeTypeList[i].equals(type) ||
                        mimeTypeList[i].equals("*/*")) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void compressImage(int imageMaxSize) {
        if (uri == null) return;

        // The "orientation" column is optional. When the provider lacks it, rotation falls back to
        // 0.
        String[] projection = new String[]{"mime_type", "_display_name", OpenableColumns.SIZE, "orientation"};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            int mimeIndex = cursor.getColumnIndex("mime_type");
            int nameIndex = cursor.getColumnIndex("_display_name");
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            String mimeType = mimeIndex >= 0 ? cursor.getString(mimeIndex) : null;
            String displayName = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
            // Keeps a size the caller set, including the compressed size left by an earlier call.
            if (fileSize == 0 && sizeIndex >= 0) {
                fileSize = cursor.getInt(sizeIndex);
            }

            try {
                int orientationIndex = cursor.getColumnIndex("orientation");
                rotation = orientationIndex >= 0 ? cursor.getInt(orientationIndex) : 0;
            } catch (Exception e) {
                e.printStackTrace();
                rotation = 0;
            }
            if (!cursor.isClosed()) cursor.close();
        }

        // For file URIs the on-disk length replaces the queried size. Only EXIF values 90, 180 and
        // 270 change rotation, so any other tag keeps the queried value, and a read failure resets
        // it to 0.
        if (uri.toString().startsWith("file://")) {
            File file = new File(uri.getPath());
            if (file.exists()) {
                FileUtils.getMimeType(file);
                try {
                    fileSize = (int) file.length();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                String path = Scheme.FILE.crop(uri.toString());
                ExifInterface exif = new ExifInterface(path);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }
            } catch (Exception e) {
                rotation = 0;
            }
        } else {
            // Read the EXIF orientation from the content stream
            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                if (inputStream != null) {
                    ExifOrientationReader exifOrientationReader = new ExifOrientationReader(inputStream);
                    int orientation = exifOrientationReader.getOrientation();
                    // EXIF orientation codes
                    switch (orientation) {
                        case 6:
                        case 7:
                            rotation = 90;
                            break;
                        case 3:
                        case 4:
                            rotation = 180;
                            break;
                        case 5:
                        case 8:
                            rotation = 270;
                            break;
                        default:
                            rotation = 0;
                            break;
                    }
                }
            } catch (Exception e) {
                DebugLog.logError(e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        DebugLog.logError(e);
                    }
                }
            }


        }

        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            // Frees the bitmap from a previous call before the field is reassigned.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }


            outputStream = new ByteArrayOutputStream();

            // Both limits must hold: a 50 KB file with imageMaxSize 40 KB goes to the sampled
            // path.
            if (fileSize < 100 * 1024 && fileSize < imageMaxSize) {
                // 图片小于100K 直接压缩成JPEG
                bitmap = BitmapFactory.decodeStream(inputStream);
                // The modulo also skips values such as 360.
                if (rotation != 0 && rotation % 360 != 0) {
                    Matrix m = new Matrix();
                    m.postRotate(rotation);
                    int iw = bitmap.getWidth();
                    int ih = bitmap.getHeight();
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, iw, ih, m, true);
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
            } else {
                // 图片大于100K或超过上限 使用系统inSampleSize 压缩
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The integer division happens before the square root. For 700 KB, 716800 / 71680
                // = 10, the root is 3.16 and inSampleSize is 4, while 100 KB gives 1 and a sample
                // size of 2.
                double sampleLog = Math.sqrt(fileSize / (70 * 1024));
                double ratio = 1;
                int sampleSize = (int) ((int) sampleLog + ratio);
                options.inSampleSize = sampleSize;

                bitmap = BitmapFactory.decodeStream(inputStream, null, options);

                // This rotated, sampled image stays in the bitmap field. The output below comes
                // from a local bitmap that shadows the field.
                if (rotation != 0) {
                    Matrix m = new Matrix();
                    int iw = bitmap.getWidth();
                    int ih = bitmap.getHeight();
                    m.postRotate(rotation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, iw, ih, m, true);
                }

                if (inputStream != null) {
                    inputStream.close();
                }
                // The first stream was consumed by decoding. This reopened stream is the one
                // closed after encoding.
                inputStream = context.getContentResolver().openInputStream(uri);

                // A small positive limit (below 300 KB) that the file exceeds takes quality 70
                // without the 1024 pixel resize.
                if (fileSize > imageMaxSize && imageMaxSize < 300 * 1024 && imageMaxSize > 1) {
                    Bitmap bitmap = AppUtils.decodeSampledBitmap(context, uri);
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    outputStream = new ByteArrayOutputStream();

                    if (rotation != 0) {
                        Matrix m = new Matrix();
                        int iw = bitmap.getWidth();
                        int ih = bitmap.getHeight();
                        m.postRotate(rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, iw, ih, m, true);
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                    bitmap.recycle();
                } else {
                    Bitmap bitmap = AppUtils.decodeSampledBitmap(context, uri);

                    if (rotation != 0) {
                        Matrix m = new Matrix();
                        int iw = bitmap.getWidth();
                        int ih = bitmap.getHeight();
                        m.postRotate(rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, iw, ih, m, true);
                    }

                    // 手动resize
                    Double dMin = (double) 1;
                    if (bitmap.getHeight() > 1024) {
                        dMin = 1024d / bitmap.getHeight();
                    }
                    if (bitmap.getWidth() > 1024) {
                        double wMin = 1024d / bitmap.getWidth();
                        dMin = dMin > wMin ? wMin : dMin;
                    }
                    if (dMin < 1) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.round(bitmap.getWidth() * dMin),
                                (int) Math.round(bitmap.getHeight() * dMin), true);
                    }

                    if (outputStream != null) {
                        outputStream.close();
                    }
                    outputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                    bitmap.recycle();
                }
            }

            // Overwrites the input size with the compressed length, so a repeated call chooses its
            // path from this value.
            fileSize = outputStream.size();
            inputStream.close();

        } catch (Exception e) {
            // Failures are only printed, so the fields keep whatever was set before the exception.
            e.printStackTrace();
        }
    }


}
