/*
 * Shows the onboarding welcome screen: a five-page pager with dot indicators, shared title and
 * body text, a start button, and Facebook, Google and email login buttons. onAttach stores the
 * host activity. onCreateView builds the views and wires a SignInUtil whose login and result
 * callbacks both go to one WelcomeSignInCallback. onActivityCreated sets up the policy text and
 * the start button. Activity results are forwarded to the SignInUtil, so onCreateView must have
 * run before a result arrives.
 */
package app.onboarding3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syledor.tapatalkpro.dialog.EulaTextHelper;
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.syledor.tapatalkpro.view.WrapContentHeightViewPager;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.config.FunctionConfig;
import com.melvodex.volvocarsclub.R;

import app.base.ForumBase;
import app.base2.BaseActivity;
import app.onboarding.OnboardingRepository;
import app.directory.feed.EmptySubscriber;
import androidx.viewpager.widget.PagerAdapter;
import app.signin.SignInUtil;
import app.util.DimenUtils;

import java.util.ArrayList;
import java.util.Stack;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnboardingFragment extends ForumBase {

  /**
   * Set in onAttach; onCreateView and the click handlers use it as their context, so they depend
   * on the fragment being attached first.
   */
  public BaseActivity host;
  public SignInUtil resultHandler;
  /**
   * Static, so it is shared by every instance and by the email listener; recordOnboardingStep
   * pushes only when it is empty.
   */
  public static final Stack<String> clickHistory = new Stack<>();
  public Button startButton;
  /**
   * Index of the page whose dot is enabled; starts at 0, matching the first dot enabled in
   * onCreateView.
   */
  public int currentPage;
  /**
   * Five ImageViews, one per pager page, created in onCreateView and returned by the adapter as
   * the page views.
   */
  public ArrayList pageImages;
  public ImageView googleImage;
  public TextView titleText;
  public TextView contentText;
  public TextView policyText;
  public LinearLayout pointLayout;
  public ImageView facebookImage;
  public ImageView emailImage;
  public WrapContentHeightViewPager viewPager;

  /**
   * Logs a back-to-sign-in event when an email login follows a Start click. Example: "…Start" on
   * an empty history is pushed; a later "…LoginEM" finds size 1 with Start on top, logs, and
   * clears. A LoginEM click with an empty history does nothing, and a repeated Start is not pushed
   * again because the size is no longer 0.
   */
  public static void recordOnboardingStep(String click) {
    if (clickHistory.size() == 0) {
      if (click.equals("ob_welcome_click_start,Start")) {
        clickHistory.push("ob_welcome_click_start,Start");
      }
    }

    // This check runs after the push, so a Start click that was just pushed sees size 1, but its
    // own string is not LoginEM and the history stays unchanged.
    if (clickHistory.size() == 1
            && clickHistory.peek().equals("ob_welcome_click_start,Start")
            && click.equals("ob_welcome_click_start,LoginEM")) {
      MelvodexTracker.getInstance().logEvent("ob_call_start_back_sign_in");
      clickHistory.clear();
    }
  }

  @Override
  public final void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    EulaTextHelper.setupEulaText(getActivity(), policyText, null);
    startButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            // Opens the interest screen with "type_for_end_ob" as the next step, then records the
            // click.
            BaseActivity activity = host;
            int staticValue = ObInterestActivity.STATIC_VALUE;
            Intent intent = new Intent(activity, ObInterestActivity.class);
            intent.putExtra("key_data_from", "type_for_end_ob");
            activity.startActivity(intent);
            Context context = host;
            // Saves the current policy version from the function config as the last accepted
            // version in the "per_prefs" preferences.
            int ppVersion = FunctionConfig.getFunctionConfig(context).getPpVersion();
            context
                    .getSharedPreferences("per_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("tk_last_accept_version", ppVersion)
                    .apply();
            MelvodexTracker.getInstance().logEventValue("ob_welcome_click_start", "Type", "Start");
            recordOnboardingStep("ob_welcome_click_start,Start");
          }
        });
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // resultHandler is created in onCreateView; forwarding here passes the activity results of
    // sign-in flows started from this fragment to it.
    resultHandler.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    host = (BaseActivity) activity;
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  @Override
  public final View onCreateView(
          LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.guidance_welcome_layout, container, false);
    viewPager = root.findViewById(R.id.guidance_viewpager);
    pointLayout = root.findViewById(R.id.guidance_point_layout);
    titleText = root.findViewById(R.id.guidance_title_tv);
    contentText = root.findViewById(R.id.guidance_content_tv);
    startButton = root.findViewById(R.id.guidance_start_btn);
    policyText = root.findViewById(R.id.guidance_welcome_policy_text);
    facebookImage = root.findViewById(R.id.facebook_img);
    googleImage = root.findViewById(R.id.google_img);
    emailImage = root.findViewById(R.id.email_img);
    // Each login icon's background is cast to GradientDrawable and repainted with a white fill and
    // a zero-width white stroke; the cast fails if the layout supplies another drawable type.
    GradientDrawable background = (GradientDrawable) facebookImage.getBackground();
    background.setColor(getContext().getResources().getColor(com.melvodex.iap.R.color.all_white));
    background.setStroke(0, getContext().getResources().getColor(com.melvodex.iap.R.color.all_white));
    facebookImage.setBackground(background);
    background = (GradientDrawable) googleImage.getBackground();
    background.setColor(getContext().getResources().getColor(com.melvodex.iap.R.color.all_white));
    background.setStroke(0, getContext().getResources().getColor(com.melvodex.iap.R.color.all_white));
    googleImage.setBackground(background);
    background = (GradientDrawable) emailImage.getBackground();
    background.setColor(getContext().getResources().getColor(com.melvodex.iap.R.color.all_white));
    background.setStroke(0, getContext().getResources().getColor(com.melvodex.iap.R.color.all_white));
    emailImage.setBackground(background);
    resultHandler = new SignInUtil(host);
    WelcomeSignInCallback signInCallback = new WelcomeSignInCallback(this);
    // The same callback object serves as both the login listener and the result callback.
    resultHandler.loginListener = signInCallback;
    resultHandler.resultCallback = signInCallback;
    googleImage.setOnClickListener(new LoginGoogleClickListener(this));
    facebookImage.setOnClickListener(new LoginFacebookClickListener(this));
    emailImage.setOnClickListener(new LoginEmailClickListener(this));
    int pointIndex = 0;
    // Builds five indicator dots with 5dp margins on each side, all disabled; the selector
    // drawable shows their state, and the first dot is then enabled to mark page 0.
    for (; pointIndex < 5; ++pointIndex) {
      ImageView point = new ImageView(host);
      LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      pointParams.rightMargin = DimenUtils.dpToPx(host, 5.0F);
      pointParams.leftMargin = DimenUtils.dpToPx(host, 5.0F);
      point.setLayoutParams(pointParams);
      point.setBackgroundResource(R.drawable.welcome_page_selector);
      point.setEnabled(false);
      pointLayout.addView(point);
    }

    pointLayout.getChildAt(0).setEnabled(true);
    pageImages = new ArrayList(5);
    boolean isLargeScreen;
    // A large or xlarge screen gets a fixed pager height.
    if ((host.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
      isLargeScreen = true;
    } else {
      isLargeScreen = false;
    }

    if (isLargeScreen) {
      // On large screens the pager height is fixed to the dimension resource instead of wrapping
      // its content.
      viewPager.setExactlyHeight(host.getResources().getDimensionPixelOffset(R.dimen.guidance_view_pager_height));
    }

    int pageIndex = 0;
    // Page views start without images; pictures are set when page 0 is first instantiated or when
    // a page is selected.
    for (; pageIndex < 5; ++pageIndex) {
      LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      ImageView pageImage = new ImageView(host);
      pageImage.setLayoutParams(imageParams);
      pageImages.add(pageImage);
    }

    viewPager.setAdapter(new WelcomePagerAdapter());
    viewPager.setCurrentItem(0);
    viewPager.addOnPageChangeListener(new PageChangeListener(this));
    return root;
  }

  @Override
  public final void onResume() {
    super.onResume();
    MelvodexTracker tracker = MelvodexTracker.getInstance();
    tracker.logEvent("ob_welcome_viewed");
  }

  @Override
  public final void onViewCreated(View v, Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    OnboardingRepository repository = new OnboardingRepository(host);
    // Requests categories on an IO thread, bound to the host's lifecycle and observed on the main
    // thread; results go to an EmptySubscriber.
    repository.getCategories(true)
            .subscribeOn(Schedulers.io())
            .compose(host.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new EmptySubscriber());
  }

  /**
   * Serves the five prebuilt ImageViews as pages; the object returned by instantiateItem is the
   * view itself, which isViewFromObject checks by identity.
   */
  public final class WelcomePagerAdapter extends PagerAdapter {

    /**
     * Makes the page-0 image and text setup run only the first time that page is instantiated;
     * later changes come from PageChangeListener.
     */
    public boolean welcomeShown;

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public final int getCount() {
      return 5;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      if (position == 0) {
        if (!welcomeShown) {
          ((ImageView) pageImages.get(0)).setImageResource(R.drawable.ob_image_1);
          titleText.setText(com.melvodex.iap.R.string.welcome_to_melvodex);
          contentText.setText(com.melvodex.iap.R.string.guidance_welcome_content);
          welcomeShown = true;
        }
      }

      // Position ranges 0 to 4 because getCount returns 5, which matches the size of pageImages.
      container.addView((View) pageImages.get(position));
      return pageImages.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }
}
