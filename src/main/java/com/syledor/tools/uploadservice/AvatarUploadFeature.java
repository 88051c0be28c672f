/*
 * Describes an avatar upload to the forum itself for the UploadFeature pipeline and reads the
 * XML-RPC reply back into a listener callback. It follows the same order as the attachment upload:
 * the base class reads the field name, URL, file name, params and headers, then calls onResult
 * with the raw body. Unlike attachments, the XML-RPC method name is chosen from the forum version
 * string, and the success callback carries no ids.
 */
package com.syledor.tools.uploadservice;

import android.content.Context;

import app.consent.config.AppCheck;
import app.ads.UploadRequest;
import app.util.ResponseMap;
import app.util.UserAgentHelper;

import com.syledor.tools.uploadservice.UploadManager.FailType;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.xmlrpc.XmlRpcParser;
import com.melvodex.base.network.xmlrpc.XmlRpcReader;

import java.io.StringReader;
import java.util.HashMap;

public final class AvatarUploadFeature extends UploadFeature
{

   public AvatarUploadFeature(Context context, ForumStatus forumStatus,
                      UploadRequest request)
   {
      super(context, forumStatus, request);
   }

   @Override
   public final String getFieldName()
   {
      // The field name is "uploadfile" when the forum flag isPB is set, otherwise "upload".
      return forumStatus.isPB() ? "uploadfile" : "upload";
   }

   @Override
   public final String getUploadUrl()
   {
      return forumStatus.getFullUploadUrl();
   }

   @Override
   public final String getFileName()
   {
      // Every avatar is named "Image" plus the current time in milliseconds plus ".jpg", whatever
      // name the request holds.
      return "Image" + System.currentTimeMillis() + ".jpg";
   }

   @Override
   public final HashMap<String, String> getParams()
   {
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("Cookie", getCookie());
      params.put("User-Agent", UserAgentHelper.build(context, forumStatus));
      AppCheck.isProboardsSite(context);
      return params;
   }

   @Override
   public final HashMap<String, String> getHeaders()
   {
      HashMap<String, String> headers = new HashMap<String, String>();
      // Forum versions whose string ends in vb40_2.1.5 or vb40_2.1.4 use set_avatar, and every
      // other version uses upload_avatar; for example, a version ending in vb40_2.1.3 gets
      // upload_avatar.
      headers.put("method_name", forumStatus.getVersion().endsWith("vb40_2.1.5") || forumStatus.getVersion().endsWith("vb40_2.1.4") ? "set_avatar"
              : "upload_avatar");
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
      return UploadTo.FORUM_AVATAR;
   }

   @Override
   public final void onResult(Object rawResponse)
   {
      // These two are never assigned, so a successful upload always calls onSuccess with two null
      // ids, a null label and an empty url.
      String result1 = null;
      String result2 = null;

      try
      {
         XmlRpcParser xmlRpcParser = new XmlRpcParser();
         xmlRpcParser.setInput(new StringReader(rawResponse.toString()));
         XmlRpcReader reader = new XmlRpcReader(xmlRpcParser);
         Object responseObj = reader.read();
         EngineResponse response = new EngineResponse();
         response.setResponse(responseObj);
         response.setSuccess(true);
         try
         {
            HashMap map = (HashMap) (response.getResponse(true));
            ResponseMap responseMap = new ResponseMap(map);
            // A missing result key counts as false, which sends the reply down the failure path
            // with its result_text.
            boolean success = responseMap.getBoolean(false, "result");
            if (success)
               uploadProgress.onSuccess(result1, result2, null, "");
            else uploadProgress.onFailure(FailType.DEFAULT, responseMap.getString("result_text"));
         }
         catch (Exception e)
         {
            // Replies that are not maps land here: null gives failMessage, a String is forwarded
            // as the error, and other types produce no callback.
            if (response.getResponse(true) == null)
            {
               uploadProgress.onFailure(FailType.DEFAULT, failMessage);
            }
            else
            {
               if (response.getResponse(true) instanceof String)
                  uploadProgress.onFailure(
                          FailType.DEFAULT,
                          (String) response.getResponse(true)
                  );
            }
         }
      }
      catch (Exception e)
      {
         // Errors while parsing the XML-RPC text are reported with the generic failMessage.
         uploadProgress.onFailure(FailType.DEFAULT, failMessage);
      }
   }
}
