/*
 * Describes a forum attachment upload for the shared UploadFeature pipeline and turns the server's
 * XML-RPC reply into a success or failure callback. The base class reads the field name, upload
 * URL, file name, params and headers when it builds the request. It then calls onResult with the
 * raw body. onResult reports through the uploadProgress listener held by the base class. The
 * headers carry the method name upload_attach plus whichever forum, message and group ids the
 * request holds.
 */
package com.syledor.tools.uploadservice;

import android.content.Context;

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

public final class AttachmentUploadFeature extends UploadFeature
{

   public AttachmentUploadFeature(Context context, ForumStatus forumStatus,
                      UploadRequest request)
   {
      super(context, forumStatus, request);
   }

   @Override
   public final String getFieldName()
   {
      // The field name depends on the forum flag isPB: "fileupload" when it is set, otherwise
      // "attachment[]".
      return forumStatus.isPB() ? "fileupload" : "attachment[]";
   }

   @Override
   public final String getUploadUrl()
   {
      return forumStatus.getFullUploadUrl();
   }

   @Override
   public final String getFileName()
   {
      // A missing file name is replaced by "uploadfromforumapp" followed by the current time in
      // milliseconds, with no extension; a given name is used as is.
      if (request.fileName == null)
         return "uploadfromforumapp" + System.currentTimeMillis();
      else return request.fileName;
   }

   @Override
   public final HashMap<String, String> getParams()
   {
      HashMap<String, String> params = new HashMap<String, String>();
      // The session cookie and user agent go in the params map, while getHeaders carries the
      // XML-RPC method fields.
      params.put("Cookie", getCookie());
      params.put("User-Agent", UserAgentHelper.build(context, forumStatus));
      return params;
   }

   @Override
   public final HashMap<String, String> getHeaders()
   {
      String type = request.type;
      String forumID = request.forumId;
      String messageId = request.messageId;
      String groupId = request.groupId;
      HashMap<String, String> headers = new HashMap<String, String>();
      headers.put("method_name", "upload_attach");
      // Ids that isEmpty rejects are left out instead of being sent blank; type is sent only when
      // it equals "pm", so any other type value is dropped.
      if (!isEmpty(forumID)) headers.put("forum_id", forumID);
      if (!isEmpty(messageId)) headers.put("message_id", messageId);
      if (!isEmpty(groupId)) headers.put("group_id", groupId);
      if ("pm".equals(type)) headers.put("type", type);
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
      return UploadTo.FORUM_FILE;
   }

   @Override
   public final void onResult(Object rawResponse)
   {
      String attachmentId = null; // attachment id
      String groupId = null; // group_id;

      try
      {
         XmlRpcParser xmlRpcParser = new XmlRpcParser();
         // The raw response is read as XML-RPC text through toString, so the caller may pass any
         // object whose toString yields the reply body.
         xmlRpcParser.setInput(new StringReader(rawResponse.toString()));
         XmlRpcReader reader = new XmlRpcReader(xmlRpcParser);
         Object responseObj = reader.read();
         EngineResponse response = new EngineResponse();
         response.setMethod("upload_attachment_x");
         response.setResponse(responseObj);
         response.setSuccess(true);
         try
         {
            // A reply that is not a map makes this cast throw, which sends control to the inner
            // catch below.
            HashMap map = (HashMap) (response.getResponse(true));
            ResponseMap responseMap = new ResponseMap(map);
            // A missing result key counts as false, so a map without it is reported as failure
            // with its result_text.
            boolean success = responseMap.getBoolean(false, "result");
            if (success)
            {
               attachmentId = responseMap.getString("attachment_id");
               groupId = responseMap.getString("group_id");
               // On success the listener receives attachment_id as result1 and group_id as
               // result2, with the label and url arguments left null.
               uploadProgress.onSuccess(attachmentId, groupId, null, null);
            }
            else uploadProgress.onFailure(FailType.DEFAULT, responseMap.getString("result_text"));
         }
         catch (Exception e)
         {
            // A null reply reports the generic failMessage, a String reply is passed on as the
            // error text, and a reply of any other type produces no callback.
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
         // Errors while parsing the XML-RPC text end here with the generic failMessage.
         uploadProgress.onFailure(FailType.DEFAULT, failMessage);
      }
   }
}
