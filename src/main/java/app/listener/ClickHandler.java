/*
 * One click listener shared by several screens. handlerType picks the action and target is cast to
 * the type that action expects, so the two must be passed in matching pairs. Type 0 toggles a list
 * on a vendor details screen, 1 starts Facebook login from onboarding, 2 refreshes a follow card
 * on a thread screen, and any other value hands the click and view to a native ad renderer.
 */
package app.listener;

import android.view.View;

import com.selmemex.mobilesdk.ui.fragment.VendorsDetailsScreen;
import com.smaato.sdk.nativead.view.NativeAdRendererImpl;
import com.melvodex.base.analytics.MelvodexTracker;

import java.util.HashMap;
import java.util.Stack;

import app.onboarding3.OnboardingFragment;
import account.session.UserPrefs;
import app.thread.ThreadFragment;

public final class ClickHandler implements android.view.View.OnClickListener {

  public final int handlerType;
  public final Object target;

  public ClickHandler(Object target, int handlerType) {
    this.handlerType = handlerType;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    int type = handlerType;
    Object ins = this.target;

    switch (type) {
      case 0:
        ((VendorsDetailsScreen) ins).toggleThirdList();
        break;
      case 1:
        {
          OnboardingFragment ob = (OnboardingFragment) ins;
          Stack<String> stack = OnboardingFragment.clickHistory;
          ob.getClass();
          // The start event is logged before login begins; the sign-up event below is sent only
          // when the stored user prefs already report an email.
          MelvodexTracker.getInstance().logEventValue("ob_welcome_click_start", "Type", "LoginFB");
          ob.resultHandler.startFacebookLogin();
          UserPrefs userPrefs = UserPrefs.getInstance();
          if (userPrefs.hasEmail()) {
            HashMap map = android.support.v4.media.b_2.mapOf("AccountType", "Facebook");
            MelvodexTracker tracker = MelvodexTracker.getInstance();
            MelvodexTracker.TrackerType trackerType = MelvodexTracker.TrackerType.Flurry;

            tracker.sendEventParams("Bound TTID View : Sign Up", map);
          }
          break;
        }
      case 2:
        {
          ThreadFragment threadFragment = (ThreadFragment) ins;
          int ignored = ThreadFragment.EMPTY_INT;
          threadFragment.refreshFollowCard();
          break;
        }
      default:
        // The default branch takes every type other than 0 to 2, so an unexpected type with a
        // target that is not a renderer fails with a ClassCastException.
        NativeAdRendererImpl.a((NativeAdRendererImpl) ins, view);
        break;
    }
  }
}
