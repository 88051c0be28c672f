/*
 * Turns LoginAction's outcome into Rx events for ForumLoginOnSubscribe's subscriber. It emits the
 * logged-in ForumStatus on success, or a TkRxException with the error code on failure.
 */
package app.util;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.LoginAction;
import com.melvodex.base.util.TkRxException;

import kf.ForumDataHelper;
import app.forum.ForumManager;
import rx.Observer;
import rx.Subscriber;

public final class LoginCallback implements LoginAction.Callback {
   public final ForumLoginOnSubscribe onSubscribe;
   public final Subscriber subscriber;

   public LoginCallback(ForumLoginOnSubscribe onSubscribe, Subscriber subscriber) {
      this.onSubscribe = onSubscribe;
      this.subscriber = subscriber;
   }

   @Override
   public final void onLoginSuccess(ForumStatus forumStatus) {
      // A successful login clears the expired flag before the status is emitted.
      forumStatus.loginExpire = false;
      // the forum keeps the logged-in member's id, as a sign-in keeps it
      forumStatus.melvodexForum.setUserId(forumStatus.getUserId());
      // The status is saved to storage only for forums the user follows; statuses for other forums
      // are still emitted but not stored.
      if(ForumManager.Holder.INSTANCE.getFollowedForum(forumStatus.melvodexForum.getId()) != null) {
         ForumDataHelper.saveForumStatus(this.onSubscribe.holder.context, forumStatus);
      }

      Observer observer = this.subscriber;
      observer.onNext(forumStatus);
      observer.onCompleted();
   }

   @Override
   public final void onLoginFailed(int errorCode, String message, String detail) {
      TkRxException exception = new TkRxException(message, 0, new Exception());
      exception.setErrorCode(errorCode);
      Observer observer = this.subscriber;
      observer.onError(exception);
      observer.onCompleted();
   }
}
