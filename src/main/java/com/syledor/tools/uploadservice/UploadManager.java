/*
 * Starts, tracks and cancels uploads for one forum, and prepares image files for them. uploadImage
 * compresses an image URI and hands the bytes to an UploadFeature. uploadNonImage chooses between
 * a file path and a content stream based on the URI scheme. Both attach the caller's listener to
 * the feature, give it the current nextUploadId and then record that id in uploadIds; cancelUpload
 * uses that set to find matching OkHttp calls. The nested listener classes narrow the
 * four-argument onSuccess, and the static helpers rotate, downsample and recompress image files or
 * open a request's input stream.
 */
package com.syledor.tools.uploadservice;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import app.forum.model.AvatarManager;
import cache.CacheDirectories;
import media.FilePathResolver;
import app.image2.UriImageCompressor;
import app.onboarding4.OnboardingAvatarFragment;
import app.ads.Label;
import app.ads.UploadRequest;
import app.util.DebugLog;
import app.util.FileUtils;
import app.util.StringUtils;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.ClientRegistry;
import com.melvodex.base.network.engine.OkHttpClientWrapper;
import com.melvodex.base.network.engine.MelvodexHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.util.LinkedHashSet;

import okhttp3.Call;

public final class UploadManager
{
   /**
    * Ids of uploads started by this manager; cancelUpload looks here first and removes an id once
    * it has cancelled it.
    */
   public final LinkedHashSet<Integer> uploadIds;
   // Context
   public final Context context;
   /**
    * uploadImage and uploadNonImage use this value and then increment it, but only when given a
    * non-null URI, so ids count up from 0 for each manager.
    */
   public int           nextUploadId;

   public final ForumStatus forumStatus;

   public UploadManager(Context context, ForumStatus forumStatus)
   { // keep only the application context
      // Storing only the application context means the manager does not keep a caller's activity
      // context alive.
      this.context = context.getApplicationContext();
      this.forumStatus = forumStatus;
      this.uploadIds = new LinkedHashSet<Integer>();
      nextUploadId = 0;
   }

   /**
    * A upload task listener with identity info.
    */
   public static interface UploadListener
   {

      /**
       * Set **Internal** upload id, it is for cancelling recognition.
       */
      public void setUploadId(int id);

      /**
       * Set **Internal** upload file uri, it is for upload file recognition.
       */
      public void setUri(Uri uri);

      /**
       * Called right before the compressed image is uploaded.
       */
      public void onStart();

      /**
       * Which arguments are filled depends on the feature: the attachment feature fills result1
       * and result2, the hosted image feature fills result3, and the hosted avatar feature fills
       * url.
       */
      public void onSuccess(
              String result1, // rely upon upload Feature , most is attachment id
              String result2,// rely upon upload Feature , most is group id
              Label result3,// rely upon upload Feature, only support image;
              String url
      ); // rely upon upload Feature
      public void onProgress(float percent);
      public void onFailure(FailType failType, String errorMessage);
   }

   public static enum FailType
   {

      /**
       * Upload fail caused by network interrupt.
       */
      NETWROK_ERROR,

      /**
       * Upload fail caused by file size too big.
       */
      FILE_SIZE_BIG,

      /**
       * upload fail caused by adult content.
       */
      ADULT_CONTENT,

      /**
       * Upload fail caused by file not exist.
       */
      FILE_NOT_EXIST,

      /**
       * Upload fail caused by exceed upload limitation.
       */
      EXCEED_LIMITATION,

      /**
       * Default fail type.
       */
      DEFAULT
   }

   /**
    * Starts an upload for the given request.
    * 
    * @param request upload request holding the info to build the upload task.
    * @param from file Uri.
    * @param isForcePost when true, image requests are compressed before upload.
    * @param uploadListener receives the upload result.
    */
   @Deprecated
   public final void startUpload(UploadRequest request, Uri from,
                           boolean isForcePost, ResultUploadListener uploadListener)
   {

      // Both branches build a MelvodexImageUploadFeature; the flag only decides whether a non-gif
      // image goes through compression or is sent as the original file or stream.
      if (isImageRequest(request) && isForcePost)
         uploadImage(new MelvodexImageUploadFeature(context, forumStatus,
            request), from, uploadListener);
      else uploadNonImage(new MelvodexImageUploadFeature(context,
         forumStatus, request), from, uploadListener);

   }

   /**
    * general method for upload request,cancel one upload task.
    * 
    * @param uploadId : verification id for one upload task
    */
   public final void cancelUpload(int uploadId)
   {
      // Ids that were never issued or were already cancelled are ignored.
      if (uploadIds.contains(uploadId))
      {
         // The upload's calls may sit on either the forum client or the shared MelvodexHttpUtils
         // client, so both dispatchers are searched.
         OkHttpClientWrapper forumClient = ClientRegistry.Holder.INSTANCE.getClientForForum(forumStatus.melvodexForum);
         // Queued and running calls are matched when their request tag equals this boxed upload
         // id.
         Integer tag = uploadId;
         for (Call call : forumClient.okHttpClient.dispatcher().queuedCalls())
         {
            if (tag.equals(call.request().tag())) call.cancel();
         }
         for (Call call : forumClient.okHttpClient.dispatcher().runningCalls())
         {
            if (tag.equals(call.request().tag())) call.cancel();
         }
         MelvodexHttpUtils httpUtils = MelvodexHttpUtils.getInstance();
         for (Call call : httpUtils.okHttpClient.dispatcher().queuedCalls())
         {
            if (tag.equals(call.request().tag())) call.cancel();
         }
         for (Call call : httpUtils.okHttpClient.dispatcher().runningCalls())
         {
            if (tag.equals(call.request().tag())) call.cancel();
         }
         // The id is removed after cancelling, so a second cancel with the same id does nothing.
         uploadIds.remove(uploadId);
      }
   }

   public final void uploadImage(UploadFeature uploadAction, Uri from,
                            UploadListener uploadListener)
   {
      if (from != null)
      {
         // Without forum status the value passed to compressImage defaults to 4096.
         int maxJpgSize = forumStatus == null ? 4096 : forumStatus.getMaxJpgSize();
         // The listener receives the URI and id first and becomes the feature's uploadProgress, so
         // the feature's onResult reports back to it.
         uploadListener.setUri(from);
         uploadListener.setUploadId(nextUploadId);
         uploadAction.uploadProgress = uploadListener;


         UriImageCompressor compressor = new UriImageCompressor(context, from);
         compressor.compressImage(maxJpgSize);

         String mineType = uploadAction.request.mimeType;
         String fileNme = uploadAction.request.fileName;
         // Non-gif image types are relabelled image/jpeg, while other types keep their mime type.
         if (isImageRequest(uploadAction.request)) {
            mineType = "image/jpeg";
         }

         String fileName = null;
         try {
            // The extension is replaced by .jpg, so photo.png becomes photo.jpg; a name without a
            // dot or a null name throws inside this block, and the original name is kept below.
            fileName = fileNme.substring(0, fileNme.lastIndexOf(".")) + ".jpg";
         } catch (Exception e) {
         }
         if (StringUtils.isEmpty(fileName)) fileName = fileNme;
         uploadAction.request.mimeType = mineType;
         uploadAction.request.fileName = fileName;

         ByteArrayOutputStream outputStream = compressor.outputStream;
         // When the compressor produced no stream, nothing is uploaded and no callback fires, but
         // the id is still recorded and advanced below.
         if (outputStream != null) {
            byte[] bytes = outputStream.toByteArray();
            Integer uploadId = nextUploadId;
            UploadFeature.UploadTo uploadTo = uploadAction.getUploadTo();
            // onStart fires before the byte check, so a listener sees onStart followed either by
            // the upload or by FILE_NOT_EXIST for empty output.
            uploadAction.uploadProgress.onStart();
            if (bytes != null && bytes.length != 0) {
               uploadAction.upload(uploadTo, bytes, uploadId);
            } else {
               uploadAction.uploadProgress.onFailure(FailType.FILE_NOT_EXIST, uploadAction.failMessage);
            }
            // release the compressor's bitmap and buffer
            Bitmap bitmap = compressor.bitmap;
            if (bitmap != null) {
               bitmap.recycle();
            }
            ByteArrayOutputStream stream = compressor.outputStream;
            if (stream != null) {
               try {
                  stream.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
         }
         // The id is recorded even when no upload was started, and the counter advances either
         // way.
         uploadIds.add(nextUploadId);
         nextUploadId++;
      }
   }

   public static boolean isImageRequest(UploadRequest request) {
      // True only for a non-null mime type that contains "image/" and not "gif": image/png is
      // true, while image/gif and application/pdf are false.
      return !(request.mimeType == null || !request.mimeType.contains("image/") || request.mimeType.contains("gif"));
   }

   /** Opens the picked file of the request through the content resolver. */
   public static InputStream openStream(UploadRequest request, ContentResolver resolver) throws FileNotFoundException {
      return resolver.openInputStream(request.uri);
   }


   public final void uploadNonImage(UploadFeature uploadAction, Uri from,
                               UploadListener uploadListener)
   {
      if (from != null)
      {
         uploadListener.setUri(from);
         uploadListener.setUploadId(nextUploadId);
         uploadAction.uploadProgress = uploadListener;

         // A URI without a scheme is treated as a plain file path.
         String scheme = from.getScheme();
         if (scheme == null)
         {
            uploadAction.uploadFile(from.getPath(), nextUploadId);
         }
         else if (ContentResolver.SCHEME_CONTENT.equals(scheme))
         {
            // If found the real file path, upload file directly(presented by path).
            // Otherwise, upload directly using input stream.
            String uploadEntry = FilePathResolver.getPath(context, from);

            // When no file path resolves, the content is streamed; if opening the stream fails, it
            // stays null and is still passed to uploadStream.
            if (uploadEntry == null)
            {
               UploadFile uploadFile = new UploadFile(from);
               InputStream is = null;
               try
               {
                  is = uploadFile.source.openStream(context);
               }
               catch (Exception e)
               {
               }

               uploadAction.uploadStream(is, nextUploadId);
            }
            else uploadAction.uploadFile(uploadEntry, nextUploadId);
         }
         else if (ContentResolver.SCHEME_FILE.equals(scheme))
         {
            uploadAction.uploadFile(from.getPath(), nextUploadId);
         }
         // URIs with any other scheme start no upload but still consume an id.
         uploadIds.add(nextUploadId);
         nextUploadId++;
      }
   }

   /**
    * Listeners that have no use for the upload id or URI extend this adapter, which discards both.
    */
   public abstract static class UploadListenerAdapter implements UploadListener
   {
      @Override
      public final void setUploadId(int uploadId)
      {}

      @Override
      public final void setUri(Uri uri)
      {}
   }

   public static abstract class ReplyUploadListener extends
                                                   BaseUploadListener
   {
      @Override
      public final void onSuccess(String result1, String result2, Label result3, String url)
      {
          // Subclasses must also be OnboardingAvatarFragment.AvatarUploadCallback, because this is
          // cast to it. The work runs only while the fragment reference still holds a fragment:
          // the url is saved through AvatarManager, and then the fragment confirms the user info.
          Reference avatarFragment = ((OnboardingAvatarFragment.AvatarUploadCallback)this).fragmentRef;
          if (avatarFragment != null && avatarFragment.get() != null){
              AvatarManager.init(((OnboardingAvatarFragment)avatarFragment.get()).baseActivity);
              AvatarManager.Holder.INSTANCE.saveUrl(url);
              ((OnboardingAvatarFragment)avatarFragment.get()).confirmUserInfo();
          }
      }
   }

   public static abstract class UrlUploadListener extends
                                                 BaseUploadListener
   {
      @Override
      public final void onSuccess(String result1, String fullUrl, Label label, String replyContent)
      {
         // Only result1 and result2 are forwarded, the second as the full URL; the label and
         // fourth argument are dropped.
         onUrlResult(result1, fullUrl);
      }

      public abstract void onUrlResult(String result1, String fullUrl);
   }

   public static abstract class ResultUploadListener extends
                                                    BaseUploadListener
   {
      @Override
      public final void onSuccess(String result1, String result2, Label result3, String replyContent)
      {
         // Only the Label is forwarded, and the hosted image feature is the one that fills it.
         onResult(result3);
      }

      public abstract void onResult(Label label);
   }

   /**
    * This upload listener will do nothing when upload success or upload fail.
    */
   @Deprecated
   public static final class NoOpUploadListener extends BaseUploadListener
   {
      @Override
      public final void onSuccess(String result1, String result2, Label result3, String replyContent)
      {}

      @Override
      public final void onFailure(FailType failType, String errorMessage)
      {}
   }

   @Deprecated
   public static abstract class BaseUploadListener implements
                                                     UploadListener
   {
      /**
       * Set through setUploadId when the upload starts; this is the value cancelUpload expects.
       */
      public int uploadId;

      public Uri uri;

      public Object requestTag;

      @Override
      public void onStart()
      {}

      @Override
      public void onProgress(float percent)
      {}

      @Override
      public final void setUploadId(int uploadId)
      {
         this.uploadId = uploadId;
      }

      @Override
      public final void setUri(Uri uri)
      {
         this.uri = uri;
      }

      @Override
      public abstract void onFailure(FailType failType, String errorMessage);
   }

   public static File compressToSize(
       File inputFile,
       long maxBytes,
       int quality
   ) throws FileNotFoundException {
      // Recompresses the file in place, lowering quality by 10 per pass until the file fits or
      // quality reaches 50. Starting at 90 this means at most four passes, at 90, 80, 70 and 60,
      // after which the file may still exceed maxBytes.
      if (inputFile.length() > maxBytes && quality > 50) {
         Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(inputFile.getPath());
         bitmap.compress(Bitmap.CompressFormat.JPEG, quality, new FileOutputStream(inputFile));
         bitmap.recycle();
         return compressToSize(inputFile, maxBytes, quality - 10);
      } else {
         return inputFile;
      }
   }

   public final FileInputStream scaleImageFile(int maxWidth, int maxHeight, int maxBytes, File sourceFile)
       throws FileNotFoundException, RuntimeException {
      Uri uri = Uri.fromFile(sourceFile);
      // The image is first rotated by its stored orientation and written at quality 100 to a
      // timestamped file in upload_caches.
      int orientation = FileUtils.getImageOrientation(context, uri);
      Matrix matrix = new Matrix();

      if (orientation != 0) {
         matrix.postRotate(orientation);
      }

      //先read成bitmap根据orientation进行旋转
      Bitmap sourceBitmap = android.graphics.BitmapFactory.decodeFile(sourceFile.getPath());
      Bitmap scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, false);

      File tmpFileRef = new File(CacheDirectories.getDirectory(CacheDirectories.instance, context, "upload_caches"),
          "upload_" + System.currentTimeMillis());

      try {
         boolean result = scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(tmpFileRef));
         if (!result) {
            // A failed encode or an unwritable cache file becomes a RuntimeException, and the
            // finally block recycles both bitmaps in every case.
            throw new RuntimeException("process failed");
         }

      } catch (FileNotFoundException e) {
         throw new RuntimeException("process failed");
      } finally {
         sourceBitmap.recycle();
         scaledBitmap.recycle();
      }

      BitmapFactory.Options options = new BitmapFactory.Options(); //先只decode bounds
      options.inJustDecodeBounds = true;
      android.graphics.BitmapFactory.decodeFile(tmpFileRef.getPath(), options);

      // The sample size starts at 2 and doubles until both dimensions fit. For example, 4000x3000
      // with a 1024x1024 limit moves from 2 (2000x1500) to 4 (1000x750) and stops there.
      if (options.outWidth > maxWidth || options.outHeight > maxHeight) {
         int sampleSize = 2;
         while (true) {
            if (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
               sampleSize = sampleSize << 1;
            } else {
               break;
            }
         }
         options.inJustDecodeBounds = false;
         options.inSampleSize = sampleSize;

         //再根据sampleSize comopress
         scaledBitmap = BitmapFactory.decodeFile(tmpFileRef.getPath(), options);

         // The downsampled image goes to a new timestamped cache file, and the rotated
         // intermediate file remains in upload_caches.
         tmpFileRef = new File(CacheDirectories.getDirectory(CacheDirectories.instance, context, "upload_caches"),
             "upload_" + System.currentTimeMillis());
         scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(tmpFileRef));
         scaledBitmap.recycle();


         // A file already under maxBytes is returned as is; a larger one goes through
         // compressToSize starting at quality 90.
         if (tmpFileRef.length() < maxBytes) {
            return new FileInputStream(tmpFileRef);
         } else {
            return new FileInputStream(compressToSize(tmpFileRef, maxBytes, 90));
         }

      } else {
         // Images already within the dimension limits skip downsampling and only get the size
         // check.
         if (tmpFileRef.length() < maxBytes) {
            return new FileInputStream(tmpFileRef);
         } else {
            return new FileInputStream(compressToSize(tmpFileRef, maxBytes, 90));
         }
      }

   }

   /**
    * Open a stream on to the content associated with the request's Uri. If that
    * stream is missing or empty, the request's file path is opened instead.
    *
    * @return InputStream Stream for reading from the resource, or null.
    * @param resolver the content resolver
    */

   public static InputStream openUploadStream(UploadRequest request, ContentResolver resolver) {
      InputStream inputStream = null;
      Uri uri = request.uri;
      String filePath = request.filePath;
      try {
         inputStream =  resolver.openInputStream(uri);
      } catch (Exception e) {
         DebugLog.logError(e);
      } finally {
         try {
            // The file at filePath replaces a content stream that is null or reports zero bytes
            // available; if filePath is null or names no file, the original stream, possibly null,
            // is returned.
            if (inputStream == null || inputStream.available() == 0) {
               File file = new File(filePath);
               if (file.exists()) {
                  inputStream = new FileInputStream(file);
               }
            }
         } catch (Exception e) {
            DebugLog.logError(e);
         }
      }
      return inputStream;
   }

}
