/*
 * Uploads a user avatar to the hosted account service instead of the forum. It sends the base
 * class session parameters as headers and a fixed params entry. onResult decodes the reply through
 * ParsedResponse. It reports the returned avatar URL, or maps the reply's error code to a fail
 * type. needsLogin is false here, unlike the forum features.
 */
package com.syledor.tools.uploadservice;

import android.content.Context;

import app.ads.UploadRequest;
import app.util.JsonObjectReader;

import com.syledor.tools.uploadservice.UploadManager.FailType;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.ParsedResponse;
import com.melvodex.iap.R;

import java.util.HashMap;

public final class MelvodexAvatarUploadFeature extends UploadFeature
{

   public MelvodexAvatarUploadFeature(Context context,
                              ForumStatus forumStatus, UploadRequest request)
   {
      super(context, forumStatus, request);
   }

   @Override
   public final String getFieldName()
   {
      return "avatar";
   }

   @Override
   public final String getUploadUrl()
    {
      // Without a context the upload URL is an empty string.
      if (context == null) return "";
      return "https://apis.forumhost.example/api/user/avatar/upload";
   }

   @Override
   public final String getFileName()
   {
      if (request.fileName == null)
         return "avatar" + System.currentTimeMillis();
      else return request.fileName;
   }

   @Override
   public final HashMap<String, String> getParams()
   {
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("mobiquoid", "3");
      return params;
   }

   @Override
   public final HashMap<String, String> getHeaders()
   {
      // The shared session parameters form the whole header map, with nothing added.
      return getSessionParams();
   }

   @Override
   public final boolean needsLogin()
   {
      return false;
   }

   @Override
   public final UploadTo getUploadTo()
   {
      return UploadTo.MELVODEX_AVATAR;
   }

   @Override
   public final void onResult(Object rawResponse)
   {
      ParsedResponse resp = ParsedResponse.parse(rawResponse);
      // Success requires a non-null parsed response, its success flag and a data object; the
      // avatar URL is then passed as the fourth onSuccess argument, with the other three null.
      if (resp != null && resp.success && resp.dataObject != null)
      {
         JsonObjectReader reader = new JsonObjectReader(resp.dataObject);
         String urlStr = reader.getString("avatar");
         // A reply marked successful but lacking an avatar value still fails, and the server's
         // description is used as the message.
         if (isEmpty(urlStr))
           uploadProgress.onFailure(FailType.DEFAULT, resp.description);
         else
           uploadProgress.onSuccess(null, null, null, urlStr);
      } else {
         if (resp != null){
            // Only the remainder modulo 10000 is compared, so codes 112, 10112 and 20112 all
            // become ADULT_CONTENT with the localized censorship tip.
            int code = resp.code % 10000;
            if(code == 112){
               uploadProgress.onFailure(FailType.ADULT_CONTENT,
                       context.getString(R.string.uploading_censorship_image_tip));
            } else {
               String desc = resp.description;
               // Any other code uses the server description and falls back to failMessage when the
               // description is empty.
               if (isEmpty(desc))
                  desc = failMessage;
               uploadProgress.onFailure(FailType.DEFAULT, desc);
            }

         } else {
            // A reply that ParsedResponse could not parse is reported with the generic
            // failMessage.
            uploadProgress.onFailure(FailType.DEFAULT, failMessage);
         }

      }
   }
}
