/*
 * On subscribe, chooses how to log into the forum described by a ForumStatus and reports through
 * LoginCallback. LoginCallback then emits the resulting status or an error to the subscriber.
 */
package app.util;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.LoginAction;
import com.melvodex.base.network.engine.MelvodexEngine;

import rx.Observable;
import rx.Subscriber;

public final class ForumLoginOnSubscribe implements Observable.OnSubscribe {
   public final ForumStatus status;
   public final ForumLogin holder;

   public ForumLoginOnSubscribe(ForumLogin holder, ForumStatus status) {
      this.holder = holder;
      this.status = status;
   }

   @Override
   public final void call(Object object) {
      Subscriber subscriber = (Subscriber)object;
      LoginAction loginAction = new LoginAction(this.holder.context, this.status, MelvodexEngine.CallMethod.SNC);
      LoginCallback callback = new LoginCallback(this, subscriber);
      ForumStatus forumStatus = this.status;
      String userName = forumStatus.melvodexForum.getUserName();
      // Branch order matters: saved credentials come first, then SSO accounts that have a user
      // name but no password. Only after that is a missing name or password treated as nothing to
      // log in. Moving the third check up would skip SSO login.
      if(com.melvodex.base.network.action.SignInAction.hasLoginCredentials(forumStatus)) {
         loginAction.relogin(callback);
      } else if((forumStatus.isSsoSign() || forumStatus.isSsoLogin()) && !StringUtils.isEmpty(userName) && !forumStatus.melvodexForum.hasPassword()) {
         loginAction.ssoLogin(userName, null, false, false, null, callback, null);
      } else if(StringUtils.isEmpty(userName) || !forumStatus.melvodexForum.hasPassword()) {
         // No login is attempted here, so the status passes through unchanged and the stream
         // completes at once.
         subscriber.onNext(forumStatus);
         subscriber.onCompleted();
      } else {
         loginAction.registerEmail = forumStatus.getRegisterEmail();
         loginAction.login(userName, forumStatus.melvodexForum.getPassword(), false, false, callback, null);
      }
   }
}
