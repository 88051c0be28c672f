/*
 * Emitter source that runs a ProfileUpdater for the status on each subscription, passing a fixed
 * email string and an EmitterLoginCallback. The emitter then gets the account info and completion,
 * or an error. It runs on the subscribing thread; startLogin subscribes on the IO scheduler.
 */
package app.forum.login;

import android.app.Activity;
import android.content.Context;

import app.profile.ProfileUpdater;
import com.syledor.tapatalkpro.ics.slidingMenu.login.PrefetchAccountInfo;
import com.melvodex.base.forum.ForumStatus;

import rx.Emitter;
import rx.functions.Action1;

public final class SilentLoginAction implements Action1<Emitter<PrefetchAccountInfo>> {

  public final ForumStatus status;
  public final Context context;

  public SilentLoginAction(ForumStatus status, Activity context) {
    this.status = status;
    this.context = context;
  }

  @Override
  public void call(Emitter<PrefetchAccountInfo> emitter) {
    ProfileUpdater updater = new ProfileUpdater(context, status);
    updater.update("abc@abc.abc", new EmitterLoginCallback(emitter));
  }
}
