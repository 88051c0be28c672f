/*
 * Static helpers for images and the camera. They copy a file, read the EXIF rotation and
 * mirroring, look up a cached image file by a hashed source id, and sniff an image MIME type from
 * its header bytes. They also read orientation from the media store or EXIF, launch the camera
 * into a new temp JPEG, and ask the media scanner to index a file. The methods stand alone, except
 * that getMimeType reads up to eight header bytes and hands them to detectMimeType. Most I/O
 * failures are logged through DebugLog rather than thrown, but the two camera methods declare and
 * propagate IOException.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melvodex.base.util.Scheme;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileUtils {

  /**
   * Copies src to dst in 32 KB chunks and creates dst if it is missing. It does nothing when src
   * is null or does not exist. Errors are only logged, so a failed or partial copy is not reported
   * to the caller.
   */
  public static void copyFile(File src, File dst) {
    if (src != null && src.exists()) {
      int buffer = 1024 * 32;
      FileInputStream in = null;
      FileOutputStream out = null;

      try {
        if (!dst.exists()) {
          dst.createNewFile();
        }

        in = new FileInputStream(src);
        // FileOutputStream opens dst for overwrite, so an existing dst has its old contents
        // replaced rather than appended to.
        out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[buffer];
        int len;
        // The loop runs until read stops returning a positive count. Each write passes only the
        // len bytes actually read, not the whole buffer, so the last short chunk is copied
        // exactly.
        while ((len = in.read(buf)) > 0) {
          out.write(buf, 0, len);
        }
      } catch (IOException e) {
        DebugLog.logError(e);
      } finally {
        // Each stream is closed in its own try, so a failure while closing in still lets out be
        // closed.
        if (in != null) {
          try {
            in.close();
          } catch (IOException e) {
            DebugLog.logError(e);
          }
        }
        if (out != null) {
          try {
            out.close();
          } catch (IOException e) {
            DebugLog.logError(e);
          }
        }
      }
    }
  }

  /**
   * Maps the EXIF orientation tag to a rotation in degrees plus a mirrored flag; for example,
   * ORIENTATION_ROTATE_270 gives rotation 270 with mirrored false. A missing tag defaults to
   * normal, and an unreadable file is logged; both give (false, 0).
   */
  public static ExifInfo readExifInfo(File imageFile) {
    int rotation = 0;
    boolean flip = false;

    try {
      ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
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
        // These four orientations only set the flip flag, and rotation is left at 0 for them.
        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
        case ExifInterface.ORIENTATION_TRANSPOSE:
        case ExifInterface.ORIENTATION_TRANSVERSE:
          flip = true;
          break;
      }
    } catch (IOException e) {
      DebugLog.logError(e);
    }

    return new ExifInfo(flip, rotation);
  }

  /**
   * Builds the path image_manager_disk_cache/<hex digest of sourceId>.0 under the app cache dir
   * and returns that File only if it already exists as a regular file; otherwise it returns null.
   * The digest comes from a pooled MessageDigest, which goes back to the pool in the finally block
   * even if hashing throws.
   */
  public static File getDiskCacheFile(Context context, String sourceId) {
    File cacheDir =  context.getCacheDir();
    File root = null;
    if (cacheDir != null) {
      root = new File(cacheDir, "image_manager_disk_cache");
      // When the directory can neither be found nor created, root is left null, and the later new
      // File(root, ...) then takes the key file name alone as the path.
      if (!root.isDirectory() && !root.mkdirs()) {
        root = null;
      }
    }else if (Log.isLoggable("Glide", Log.ERROR)) {
      Log.e("Glide", "default disk cache dir is null");
    }

    app.core.AppConfig.DigestContainer signature =
            (app.core.AppConfig.DigestContainer) app.core.AppConfig.instance.digestPool.acquire();
    cache.CacheDirectories.checkNotNull(signature);
    String key;
    try {
      MessageDigest md = signature.messageDigest;
      // The UTF-8 bytes of the id are hashed, so the same sourceId always maps to the same cache
      // file name.
      md.update(sourceId.getBytes(Charset.forName("UTF-8")));
      key = app.codec.HexCodec.toHexString(md.digest());
    } finally {
      app.core.AppConfig.instance.digestPool.release(signature);
    }

    File cacheFile =  new File(root, key + ".0");
    if (cacheFile.exists() && cacheFile.isFile()) {
      return cacheFile;
    }
    return null;
  }


  /**
   * Returns image/jpeg whenever the file is null, missing, unreadable or empty, or when a read
   * fails. Otherwise it classifies the file's first bytes, up to 8, through detectMimeType.
   */
  @Deprecated
  public static String getMimeType(File attachedFile) {
    String result = "image/jpeg";
    if (attachedFile == null || !attachedFile.exists() || !attachedFile.canRead()) {
      return result;
    }
    try {
      InputStream is = new FileInputStream(attachedFile);
      byte[] imgHeader = new byte[8];
      try {
        int ret = -1;
        //read image header
        ret = is.read(imgHeader);
        if (ret == -1) return result;
        return detectMimeType(imgHeader);
      } catch (Exception e) {
        DebugLog.logError(e);
      } finally {
        try {
          is.close();
        } catch (Exception e) {
          DebugLog.logError(e);
        }
      }
    } catch (Exception e) {
      DebugLog.logError(e);
    }
    return result;
  }

  /**
   * Tests the signatures in order GIF, PNG, then BMP, and falls back to image/jpeg for anything
   * else, including an empty or short array. For example, a header starting with 'B','M' gives
   * image/x-ms-bmp. A length check guards each signature, so short arrays never index out of
   * bounds.
   */
  public static String detectMimeType(byte[] imgHeader) {
    boolean isGif = (imgHeader.length >= 6 && imgHeader[0] == 'G' && imgHeader[1] == 'I'
            && imgHeader[2] == 'F' && imgHeader[3] == '8'
            && (imgHeader[4] == '7' || imgHeader[4] == '9') && imgHeader[5] == 'a');

    if (isGif) return "image/gif";

    boolean isPng = (imgHeader.length >= 8 && imgHeader[0] == (byte) 0x89 &&
            imgHeader[1] == (byte) 0x50 && imgHeader[2] == (byte) 0x4E &&
            imgHeader[3] == (byte) 0x47 && imgHeader[4] == (byte) 0x0D &&
            imgHeader[5] == (byte) 0x0A && imgHeader[6] == (byte) 0x1A &&
            imgHeader[7] == (byte) 0x0A);

    if (isPng) return "image/png";

    boolean isBmp = (imgHeader.length >= 2 && imgHeader[0] == 'B' && imgHeader[1] == 'M');
    if (isBmp) return "image/x-ms-bmp";

    return "image/jpeg";
  }
  public static int getImageOrientation(Context ctx, Uri fileuri){
    int imageOrientation = 0;
    final String[] imageColumns = {MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.ORIENTATION};
    Cursor imageCursor = ctx.getContentResolver().query(fileuri, imageColumns, null, null, null);
    // Only the first row is read; a failing getInt is logged and leaves imageOrientation at 0.
    if (imageCursor != null && imageCursor.moveToFirst()) {
      try {
        imageOrientation = imageCursor.getInt(3);
      }
      catch (Exception ignored) {
        DebugLog.logError(ignored);
      }
      if (!imageCursor.isClosed()) {
        imageCursor.close();
      }
    }
    if (fileuri.toString().startsWith("file://")) {
      try {
        ExifInterface exif = new ExifInterface(Scheme.FILE.crop(fileuri.toString()));
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // Any other EXIF value, including normal and the flip orientations, falls through to the
        // media store result.
        if(orientation == ExifInterface.ORIENTATION_ROTATE_180)
          return 180;
        else if(orientation == ExifInterface.ORIENTATION_ROTATE_90)
          return 90;
        else if(orientation == ExifInterface.ORIENTATION_ROTATE_270)
          return 270;
      }catch (Exception ignored) {
        return 0;
      }
    }

    return imageOrientation;
  }

  /**
   * Immutable result of readExifInfo: mirrored is true for any flip or transpose orientation, and
   * rotationDegrees is 0, 90, 180 or 270.
   */
  public static final class ExifInfo {
    public final boolean mirrored;
    public final int rotationDegrees;

    public ExifInfo(boolean mirrored, int rotationDegrees) {
      this.mirrored = mirrored;
      this.rotationDegrees = rotationDegrees;
    }
  }

  /**
   * Creates an empty temp file named JPEG_<yyyyMMdd_HHmmss>_<generated>.jpg in the app's external
   * pictures dir and asks the camera app to write its capture there. It returns that path so the
   * caller can read the photo when the result for requestcode arrives. It throws IOException if
   * the file cannot be created.
   */
  public static String startCameraIntent(Activity activity, int requestcode) throws IOException {
    String currentPhotoPath = "";
    // Create an image file name
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    String imageFileName = "JPEG_" + timeStamp + "_";
    File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    File image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
    );

    currentPhotoPath = image.getAbsolutePath();

    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
    activity.startActivityForResult(takePictureIntent, requestcode);

    return currentPhotoPath;
  }

  /**
   * Works the same as startCameraIntent, except the result is delivered through the fragment. The
   * activity is used only to find the storage directory.
   */
  public static String startCameraIntentFromFragment(FragmentActivity activity, Fragment fragment, int requestcode) throws IOException {
    String currentPhotoPath = "";
    // Create an image file name
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    String imageFileName = "JPEG_" + timeStamp + "_";
    File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    File image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
    );

    currentPhotoPath = image.getAbsolutePath();

    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
    fragment.startActivityForResult(takePictureIntent, requestcode);

    return currentPhotoPath;
  }

  /**
   * Broadcasts a media scanner request for filePath so that media apps can index it. A null path
   * does nothing, and any failure is logged.
   */
  public static void scanMediaFile(Activity activity, String filePath) {
    try {
      if (filePath != null) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(filePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        activity.sendBroadcast(mediaScanIntent);
      }
    }catch (Exception e) {
      DebugLog.logError(e );
    }
  }
}
