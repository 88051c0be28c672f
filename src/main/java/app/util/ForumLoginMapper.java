/*
 * Maps each emitted ForumStatus to an Observable that, when subscribed, runs a login for it
 * through ForumLoginOnSubscribe, using this mapper's ForumLogin.
 */
package app.util;

import com.melvodex.base.forum.ForumStatus;

import rx.Observable;
import rx.functions.Func1;

public final class ForumLoginMapper implements Func1 {
   public final ForumLogin holder;

   public ForumLoginMapper(ForumLogin holder) {
      this.holder = holder;
   }

   @Override
   public final Object call(Object object) {
      ForumStatus forumStatus = (ForumStatus)object;
      return Observable.create(new ForumLoginOnSubscribe(this.holder, forumStatus));
   }
}
