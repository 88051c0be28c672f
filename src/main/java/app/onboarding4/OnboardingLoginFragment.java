/*
 * Onboarding screen that offers account sign-in choices: two sign-in buttons, a register or e-mail
 * button and a "not now" link. onCreateView inflates the layout and caches its views.
 * onActivityCreated then reads the arguments, builds a SignInUtil with its login and result
 * callbacks, and attaches the click listeners. onActivityResult passes results to that helper.
 * When the host is ObJoinActivity, the login callback and two of the buttons are replaced by ones
 * that share a ProfileLoadSubscriber. The dataFrom argument chooses the subtitle text and decides
 * what the skip link and the visibility hint do.
 */
package app.onboarding4;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.analytics.Analytics;
import app.base2.LazyFragmentBase;
import app.signin.SignInUtil;
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.network.engine.IntentExtrasReader;
import com.melvodex.iap.R;

public class OnboardingLoginFragment extends LazyFragmentBase {
    /**
     * Value of the key_data_from argument. onActivityCreated reads it to choose the subtitle;
     * SkipClickListener and setUserVisibleHint read it to choose their behaviour.
     */
    public String dataFrom;
    public TextView notNowText;
    public View oauthLayout;
    public View facebookLoginLayout;
    /**
     * Created in onActivityCreated, so it must exist before onActivityResult forwards anything to
     * it.
     */
    public SignInUtil signInHelper;
    public TextView signUpText;
    public View googleLoginLayout;
    public View registerLayout;
    public View rootView;
    /**
     * Cached host activity. It is set in onActivityCreated and filled again in onResume if still
     * null; the listeners read it when clicked.
     */
    public FragmentActivity activity;

    @Override
    public final void onLazyLoad() {

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
        IntentExtrasReader intentExtra = new IntentExtrasReader(getArguments());
        intentExtra.getBoolean("tag_bool_is_save_profile").booleanValue();
        this.dataFrom = intentExtra.getString("key_data_from");
        intentExtra.getString("key_forum_name");
        intentExtra.getString("signup_bind_avatar");
        intentExtra.getString("signup_bind_email");
        intentExtra.getString("signup_bind_username");
        // The default callbacks are set first because the ObJoinActivity branch below overwrites
        // loginListener, so this order decides which listener wins.
        signInHelper = new SignInUtil(getActivity());
        signInHelper.loginListener = new OnboardingSubmitCallback(this);
        signInHelper.resultCallback = new InterestSelectionCallback(this);
        // The first sign-in button and the skip link keep these listeners in every host; in
        // ObJoinActivity the register and second sign-in buttons are rebound below.
        googleLoginLayout.setOnClickListener(new OnboardingResultClickListener(this));
        facebookLoginLayout.setOnClickListener(new FacebookSignUpClickListener(this));
        registerLayout.setOnClickListener(new OnboardingFinishClickListener(this));
        notNowText.setOnClickListener(new SkipClickListener(this));
        // On the join screen's log-in page the e-mail button opens the e-mail log-in and a log-in
        // loads the account's profile before the screen closes.
        if (this.activity instanceof ObJoinActivity) {
            // One subscriber serves as the helper's login listener and as the target of both
            // replacement click listeners.
            ProfileLoadSubscriber login = new ProfileLoadSubscriber((ObJoinActivity) this.activity, signInHelper);
            signInHelper.loginListener = login;
            registerLayout.setOnClickListener(new EmailLoginClickListener(login));
            facebookLoginLayout.setOnClickListener(new FbLoginClickListener(login));
        }
        // A switch on a String throws NullPointerException if dataFrom is null. Values not listed
        // here leave the subtitle as the layout sets it.
        switch (this.dataFrom) {
            case "data_from_purchase_activity":
                break;
            case "data_from_30_days":
                signUpText.setText(getText(R.string.ob_end_login_subtitle));
                break;
            case "data_from_upload_photo":
                signUpText.setText(getText(R.string.topic_upload_image_save_profile_dialog_message));
                break;
            case "data_from_entry_profile":
                break;
        }
        checkLoad();
        Analytics.logEvent("register", true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        signInHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout, view ids and drawables come from a different R class than the strings used
        // in onActivityCreated.
        this.rootView = inflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_onboardingloginfragment, container, false);
        this.oauthLayout = this.rootView.findViewById(com.melvodex.volvocarsclub.R.id.ob_login_oauth_layout);
        this.googleLoginLayout = this.rootView.findViewById(com.melvodex.volvocarsclub.R.id.ob_oauth_google_layout);
        this.facebookLoginLayout = this.rootView.findViewById(com.melvodex.volvocarsclub.R.id.ob_oauth_facebook_layout);
        this.registerLayout = this.rootView.findViewById(com.melvodex.volvocarsclub.R.id.ob_register_layout);
        // Each button's ripple background is set in code, replacing whatever background the layout
        // gives it.
        this.googleLoginLayout.setBackgroundResource(com.melvodex.volvocarsclub.R.drawable.save_profile_google_btn_ripple);
        this.facebookLoginLayout.setBackgroundResource(com.melvodex.volvocarsclub.R.drawable.save_profile_facebook_btn_ripple);
        this.registerLayout.setBackgroundResource(com.melvodex.volvocarsclub.R.drawable.save_profile_register_btn_ripple);
        this.notNowText = (TextView) this.rootView.findViewById(com.melvodex.volvocarsclub.R.id.not_now_tv);
        // The skip link is made visible whatever visibility the layout sets.
        this.notNowText.setVisibility(View.VISIBLE);
        this.signUpText = (TextView) this.rootView.findViewById(com.melvodex.volvocarsclub.R.id.tv_sign_up);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home item steps back a page only inside ObJoinActivity. The back event is sent for
        // any host, and the item is reported as handled.
        if (android.R.id.home == item.getItemId()) {
            if (this.activity instanceof ObJoinActivity) {
                ((ObJoinActivity) this.activity).goBack();
            }
            MelvodexTracker.getInstance().sendEvent("Sign Up_Back");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restores the cached activity if onResume runs while it is still unset.
        if (this.activity == null) {
            this.activity = getActivity();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Does anything only when the page becomes visible inside ObInterestActivity. If this runs
        // before onActivityCreated, activity is null, the instanceof check fails and nothing
        // happens. Otherwise it passes false to setPageVisible, and it logs the viewed event only
        // for the two end-of-onboarding sources.
        if (isVisibleToUser && (this.activity instanceof ObInterestActivity)) {
            ((ObInterestActivity) this.activity).setPageVisible(false);
            if ("type_for_end_ob".equals(this.dataFrom) || "type_end_ob_search".equals(this.dataFrom)) {
                MelvodexTracker.getInstance().logEvent("ob_result_viewed");
            }
        }
    }
}
