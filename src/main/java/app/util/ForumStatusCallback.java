/*
 * Passes GetConfigAction's result to an Rx subscriber for ForumStatusLoader. On success the status
 * is stored on the loader's ForumLogin before it is emitted; on failure a TkRxException carrying
 * the error code is raised.
 */
package app.util;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.GetConfigAction;
import com.melvodex.base.util.TkRxException;

import rx.Observer;
import rx.Subscriber;

public final class ForumStatusCallback implements GetConfigAction.Callback {
   public final ForumStatusLoader loader;
   public final Subscriber subscriber;

   public ForumStatusCallback(ForumStatusLoader loader, Subscriber subscriber) {
      this.loader = loader;
      this.subscriber = subscriber;
   }

   @Override
   public final void onGetConfigSuccess(ForumStatus forumStatus) {
      this.loader.holder.forumStatus = forumStatus;
      Observer observer = this.subscriber;
      observer.onNext(forumStatus);
      observer.onCompleted();
   }

   @Override
   public final void onGetConfigFailed(int errorCode, String message) {
      // The error code is set separately so that subscribers can read it from the exception.
      TkRxException exception = new TkRxException(message, 0, new Exception());
      exception.setErrorCode(errorCode);
      Observer observer = this.subscriber;
      observer.onError(exception);
      observer.onCompleted();
   }
}
