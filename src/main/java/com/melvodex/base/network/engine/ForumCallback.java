/*
 * Handles XML-RPC results for ForumEngine's general request path. On error it reports to the
 * engine and forwards to the engine's callback. On a response it updates the engine's finished
 * flag and forum status and lets the engine process the response, then either runs the auto-login
 * check or converts the result and delivers it straight away.
 */
package com.melvodex.base.network.engine;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

import okhttp3.Call;

/*** 论坛资源请求回调/响应处理类
 */
public final class ForumCallback extends XmlRpcCallback {
   public final ForumEngine engine;
   public final boolean ignoreLoginCheck;

   public ForumCallback(ForumEngine engine, String methodName,
                        Object[] methodArgs, ForumStatus forumStatus, ResultConverter converter) {
      super(methodName, methodArgs, forumStatus, converter);
      this.engine = engine;
      this.ignoreLoginCheck = false;
   }

   @Override
   public final void onError(Call call, Exception e) {
      if (!ignoreLoginCheck) {
         engine.reportError(e);
      }
      if (engine.callback != null) {
         engine.callback.onError(e);
      }
   }

   @Override
   public final void onResponse(Object o) {
      // engine.handler is read under its own lock; ForumEngine.execute sets it to this callback
      // before the call runs.
      XmlRpcCallback handler = (XmlRpcCallback) engine.handler;
      boolean successful;
      synchronized (handler) {
         successful = handler.loggedIn;
      }
      engine.setFinished(successful);
      engine.forumStatus = ((XmlRpcCallback) engine.handler).forumStatus;
      EngineResponse response = (EngineResponse) o;
      engine.processResponse(false, response);

      // When tryAutoLogin returns false, a sign-in is under way and will execute the request
      // again, so onSuccess is skipped here; if it throws, the response is still delivered.
      if (!ignoreLoginCheck &&
          EngineUtils.shouldCheckLogin(forumStatus, methodName)) {
         boolean allowusage = true;
         try {
            allowusage = EngineUtils.tryAutoLogin(engine.context,
                                                  forumStatus,
                                                  engine, engine.requestInfo, engine.method);
         } catch (Exception e) {
            e.printStackTrace();
         }
         if (allowusage) {
            if (processor != null){
               response.setResponse(processor.convert(response.getResponse(true)));
            }
            engine.callback.onSuccess(response);
         }
      } else {
         // Outside the login-check path, the converter runs only on a successful response.
         if (processor != null && response.isSuccess()) {
            response.setResponse(processor.convert(response.getResponse(true)));
         }
         engine.callback.onSuccess(response);
      }
   }
}
