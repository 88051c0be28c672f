/*
 * Forwards ProfileUpdater results to an SsoAccountListener. Success passes the account info and
 * failure passes null, so the listener handles both through onAccountInfo.
 */
package app.forum.login;

import app.profile.ProfileUpdater;
import com.syledor.tapatalkpro.ics.slidingMenu.login.PrefetchAccountInfo;
import com.melvodex.base.network.action.ActionContext;

public final class PrefetchLoginCallback implements ProfileUpdater.UpdateCallback {

  public final ForumJoinFragment.ForumJoinListener target;

  public PrefetchLoginCallback(SsoAccountListener target) {

    this.target = target;
  }

  @Override
  public void onSuccess(PrefetchAccountInfo info) {
    ((SsoAccountListener) target).onAccountInfo(info);
  }

  @Override
  public void onFailure(ActionContext.RequestParams params) {
    ((SsoAccountListener) target).onAccountInfo(null);
  }
}
