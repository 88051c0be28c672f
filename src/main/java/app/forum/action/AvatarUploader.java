/*
 * Uploads an avatar as a multipart/form-data POST on a background thread and reports the server's
 * reply as a string. upload stores its arguments in instance fields and starts a thread. That
 * thread gets JPEG bytes, from a Uri through readImageBytes or from a drawable resource, then
 * opens the connection with openConnection. It writes the form fields and file header from
 * buildMultipartBody, then the image bytes and the closing boundary. Failures it catches report
 * null, and the callback runs on that thread.
 */
package app.forum.action;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import app.follow2.AppUtils;
import app.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

public final class AvatarUploader {

    // Single boundary used across all uploads
    public static final String boundary = UUID.randomUUID().toString();

    // Callback to deliver upload result back to the caller
    public interface UploadCallback {
        void onUploadResult(String responseBody);
    }

    // Instance state for the current upload operation
    public Context context;
    public String url;
    public HashMap<String, Object> params;
    public Uri imageUri;
    public UploadCallback callback;
    public String fileName;
    public int avatarResId = 0;

    // Singleton instance
    public static final class InstanceHolder {
        /**
         * Created the first time InstanceHolder is touched, giving one shared uploader.
         */
        public static final AvatarUploader instance = new AvatarUploader();
    }

    // Read image data for upload based on the given Uri
    public final ByteArrayOutputStream readImageBytes(Uri uri) throws FileNotFoundException {
        // Returns quality-90 JPEG bytes, or null when the content query finds no row or the bitmap
        // cannot be decoded; a Uri that cannot be opened throws FileNotFoundException.
        long size;
        // If the Uri is a content provider, resolve size & display name
        if (uri.toString().startsWith("content")) {
            String[] filePathColumn =
                    new String[]{
                            MediaStore.Images.Media.MIME_TYPE,
                            MediaStore.Images.Media.DISPLAY_NAME,
                            MediaStore.Images.Media.SIZE
                    };
            @SuppressWarnings("deprecation")
            Cursor cursor = ((Activity) context).managedQuery(imageUri, filePathColumn, null, null, null);

            if (cursor == null) {
                return null;
            } else if (!cursor.moveToFirst()) {
                return null;
            }
            // Indices follow filePathColumn: 1 is DISPLAY_NAME, 2 is SIZE.
            fileName = cursor.getString(1);
            size = cursor.getInt(2);
        } else if (uri.toString().startsWith("file")) {
            // If the Uri is a file:// path, take name and size from the file
            File file = new File(uri.getPath());
            fileName = file.getName();
            size = file.length();
        } else {
            // Uris that are neither content nor file leave fileName as it was and size at 0.
            size = 0L;
        }
        InputStream isBm = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Scale down large images to keep upload size reasonable
        options.inSampleSize = (int) (Math.sqrt((size / 70000L))) + 1;

        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.size();
        bitmap.recycle();
        return out;
    }

    // Build the multipart form fields and file header
    public final String buildMultipartBody(boolean hasImage) {
        // Builds only the text part of the body, in HashMap iteration order; e.g. uid=5 gives
        // --boundary, the Content-Disposition line naming uid, a blank line, then 5, each line
        // ending in CRLF.
        StringBuilder result = new StringBuilder();

        // Add all normal parameters
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                Object value = params.get(key);

                result.append("--").append(boundary)
                        .append("\r\nContent-Disposition: form-data; name=\"")
                        .append(key)
                        .append("\"\r\n\r\n")
                        .append(value)
                        .append("\r\n");
            }
        }

        // Prepare the multipart header for the binary file
        if (hasImage) {
            // Only the avatar part's header is written here; the caller appends the JPEG bytes, a
            // CRLF and the closing boundary.
            result.append("--").append(boundary)
                    .append("\r\nContent-Disposition:form-data; name=\"avatar\"; filename=\"")
                    .append(fileName)
                    .append("\"\r\nContent-Type:image/jpeg\r\n\r\n");
        }

        return result.toString();
    }

    // Open and configure the HTTP connection for upload
    public final HttpURLConnection openConnection() {
        // Returns null when the url is malformed or the connection cannot be opened; nothing is
        // sent until the caller asks for the output stream.
        URL urlObj = null;
        try {
            urlObj = new URL(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpURLConnection conn = null;
        try {
            if (urlObj == null) {
                return null;
            }
            if (urlObj.getProtocol().equalsIgnoreCase("https")) {
                conn = (HttpsURLConnection) urlObj.openConnection();
            } else {
                conn = (HttpURLConnection) urlObj.openConnection();
            }
        } catch (Exception e) {
        }

        if (conn == null) {
            return null;
        }
        try {
            conn.setRequestMethod("POST");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
        // Both timeouts are 10 seconds; a timeout surfaces as an exception in the worker, which
        // reports null.
        conn.setReadTimeout(10000); // milliseconds
        conn.setConnectTimeout(10000); // milliseconds
        conn.setDoInput(true); // Allow Inputs
        conn.setDoOutput(true); // Allow Outputs
        conn.setUseCaches(false); // Don't use a Cached Copy
        conn.setRequestProperty("Charset", "utf-8");
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
        conn.setRequestProperty("Accept-Language", "en-us");
        conn.setRequestProperty("mobiquoid", "3");
        return conn;
    }

    // Public entry to start uploading a custom avatar
    public void upload(Context context, String url, HashMap<String, Object> params,
                       Uri imageUri, int resId, UploadCallback callback) {
        // The callback is stored first, but a null context or empty url returns before any thread
        // starts, so the callback is never called.
        this.callback = callback;
        if (context == null) {
            return;
        }

        if (StringUtils.isEmpty(url)) {
            return;
        }

        // Store arguments for use in background thread
        this.context = context;
        this.url = url;
        this.params = params;
        this.imageUri = imageUri;
        this.avatarResId = resId;

        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    ByteArrayOutputStream baos = null;
                    // No Uri and no positive resource id means no avatar part: baos stays null and
                    // only the form fields are sent.
                    if (AppUtils.isUriEmpty(AvatarUploader.this.imageUri) && avatarResId <= 0) {
                        baos = null;
                    } else {
                        try {
                            if (!AppUtils.isUriEmpty(AvatarUploader.this.imageUri)) {
                                baos = readImageBytes(AvatarUploader.this.imageUri);
                            } else {
                                // With no Uri, the drawable resource is encoded as JPEG under the
                                // fixed file name default_avatar.
                                fileName = "default_avatar";
                                Bitmap bitmap = BitmapFactory.decodeResource(AvatarUploader.this.context.getResources(), avatarResId);
                                baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                baos.size();
                                bitmap.recycle();
                            }
                            if (baos == null) {
                                AvatarUploader.this.callback.onUploadResult(null);
                                return;
                            }
                        } catch (FileNotFoundException e) {
                            // Image could not be opened
                            AvatarUploader.this.callback.onUploadResult(null);
                            return;
                        }
                    }

                    try {
                        HttpURLConnection conn = openConnection();

                        if (conn == null) {
                            AvatarUploader.this.callback.onUploadResult(null);
                            return;
                        }
                        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

                        // Compose and write the multipart request body
                        String requestContent = buildMultipartBody(baos != null);

                        dos.write(requestContent.getBytes());
                        if (baos != null) {
                            int index = 0;
                            // Writes 1024-byte chunks while more than 1024 bytes remain, then the
                            // rest: 2500 bytes give chunks at 0 and 1024, then 452 bytes from
                            // 2048; under 1024 bytes the loop is skipped.
                            while (index < baos.size() - 1024) {
                                dos.write(baos.toByteArray(), index, 1024);
                                index += 1024;
                            }
                            dos.write(baos.toByteArray(), index, baos.size() - index);
                            dos.write("\r\n".getBytes());
                        }
                        // The closing delimiter is written even when there is no image.
                        dos.write(("--" + boundary + "--\r\n").getBytes());
                        dos.flush();

                        // Read simple text response from the server
                        if (conn.getResponseCode() == 200) {
                            InputStream inputStream = conn.getInputStream();

                            StringBuffer out = new StringBuffer();
                            for (int n; (n = inputStream.read()) != -1; ) {
                                out.append((char) n);
                            }

                            AvatarUploader.this.callback.onUploadResult(out.toString());
                        } else {
                            AvatarUploader.this.callback.onUploadResult(null);
                        }
                    } catch (Exception e) {
                        AvatarUploader.this.callback.onUploadResult(null);
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
        }
    }

}
