/*
 * Uploads an image to the hosted image service, tagging the request with forum, user, topic, room
 * and message fields added to the base session headers. The base class reads the getters when
 * building the request and later calls onResult with the raw body. onResult puts the returned
 * image URL into a Label, passed as the third onSuccess argument. It maps error codes to specific
 * fail types.
 */
package com.syledor.tools.uploadservice;

import android.content.Context;

import app.ads.Label;
import app.ads.UploadRequest;
import app.util.JsonObjectReader;

import com.syledor.tools.uploadservice.UploadManager.FailType;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.ParsedResponse;
import com.melvodex.iap.R;

import java.util.HashMap;

public final class MelvodexImageUploadFeature extends UploadFeature
{

   public MelvodexImageUploadFeature(Context context, ForumStatus forumStatus,
                             UploadRequest request)
   {
      super(context, forumStatus, request);
   }

   @Override
   public final String getFieldName()
   {
      return "image";
   }

   @Override
   public final String getUploadUrl()
   {
      return "https://apis.forumhost.example/api/forum_image/upload";
   }

   @Override
   public final String getFileName()
   {
      // Only an exact "image/gif" mime type keeps a .gif name; every other type, null included, is
      // named .jpg.
      if ("image/gif".equals(request.mimeType)) return "uploadfromforumapp.gif";
      return "uploadfromforumapp.jpg";
   }

   @Override
   public final HashMap<String, String> getParams()
   {
      HashMap<String, String> params = new HashMap<String, String>();
      // Only the session cookie goes in params; the user agent is not added here.
      params.put("Cookie", getCookie());
      return params;
   }

   @Override
   public final HashMap<String, String> getHeaders()
   {
      String forumID = request.forumId;
      String userID = request.userId;
      String tid = request.topicId;
      String topicTitle = request.topicTitle;
      String forumUsername = request.forumUsername;
      String messageId = request.messageId;

      // The map starts from the base session parameters, and each request field that isEmpty does
      // not reject is added under a short key such as fid, uid or tid.
      HashMap<String, String> headers = getSessionParams();

      if (!isEmpty(forumID)) headers.put("fid", forumID);
      if (!isEmpty(userID)) headers.put("uid", userID);
      if (!isEmpty(tid)) headers.put("tid", tid);
      if (!isEmpty(topicTitle))headers.put("topic_title", topicTitle);
      if (!isEmpty(forumUsername))headers.put("forum_username", forumUsername);

      String roomId = request.roomId;
      String roomType = request.roomType;
      if (!isEmpty(roomId))headers.put("room_id", roomId);
      if (!isEmpty(roomType))headers.put("room_type", roomType);

      if (!isEmpty(messageId)) headers.put("message_id", messageId);

      return headers;
   }

   @Override
   public final boolean needsLogin()
   {
      return true;
   }

   @Override
   public final UploadTo getUploadTo()
   {
      return UploadTo.MELVODEX_IMAGE;
   }

   @Override
   public final void onResult(Object rawResponse)
   {
      ParsedResponse resp = ParsedResponse.parse(rawResponse);
      if (resp != null && resp.success && resp.dataObject != null)
      {
         Label label = new Label();

         JsonObjectReader reader = new JsonObjectReader(resp.dataObject);
         reader.getString("id");
         // The image URL becomes the label text that the success callback reports.
         label.text = reader.getString("url");
         reader.getString("dynamo_image_id");
         reader.getString("dynamo_video_id");
         reader.getString("thumbnail_url");

         String thumbUrlString = reader.getString("thumb_url");
         // Thumb URLs ending in a query like "?w=200&h=150" skip reading the separate thumb_width
         // and thumb_height fields, which default to 0 when absent.
         if (!thumbUrlString.matches(".*\\?w=\\d+&h=\\d+"))
         {
            reader.getInteger("thumb_width", 0).intValue();
            reader.getInteger("thumb_height", 0).intValue();
         }

         // An empty URL is reported as failure with failMessage even though the server marked the
         // reply successful.
         if (isEmpty(label.text))
            uploadProgress.onFailure(FailType.DEFAULT, failMessage);
         else
           uploadProgress.onSuccess(null, null, label, null);
      } else {
         // failed
         if (resp != null){
            // Codes are compared modulo 10000: 112 maps to ADULT_CONTENT, 300 to EXCEED_LIMITATION
            // and 501 to FILE_SIZE_BIG, so 20501 also gives FILE_SIZE_BIG.
            int code = resp.code % 10000;
            if(code == 112){
               uploadProgress.onFailure(FailType.ADULT_CONTENT,
                       context.getString(R.string.uploading_censorship_image_tip));
            } else if(code == 300){
               uploadProgress.onFailure(FailType.EXCEED_LIMITATION,
                       failMessage);
            } else if (code == 501) {
               // failMessage itself is replaced by the localized size message, so any later read
               // of failMessage on this feature returns that text.
               this.failMessage = context.getString(R.string.fileSizeTooBig);
               uploadProgress.onFailure(FailType.FILE_SIZE_BIG, this.failMessage);
            } else {
               // Any other code uses the server description and falls back to failMessage when the
               // description is empty.
               String desc = resp.description;
               if (isEmpty(desc))
                  desc = failMessage;
               uploadProgress.onFailure(FailType.DEFAULT, desc);
            }

         } else {
            uploadProgress.onFailure(FailType.DEFAULT, failMessage);
         }

      }
   }
}
