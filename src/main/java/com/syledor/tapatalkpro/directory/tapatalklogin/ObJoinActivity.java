/*
 * Hosts the login and sign-up flow as a stack of fragments in a single frame. A static entry point
 * sends the sign-up case to an interest screen and only the login case here. On creation, the
 * intent's "function" extra picks the first fragment. Each push shows that fragment, and the stack
 * keeps at most three entries. Back handling pops the stack and re-shows the new top, or finishes
 * when nothing is left. `currentFragment` tracks the displayed fragment so activity results can be
 * passed on to it.
 */
package com.syledor.tapatalkpro.directory.tapatalklogin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.network.engine.IntentExtrasReader;
import com.melvodex.iap.R;

import java.util.Stack;

import account.session.UserPrefs;

import app.follow2.ThemeUtil;

import app.util.ThemeDrawables;
import app.util.StringUtils;

import app.base2.BaseActivity;
import app.base2.BaseFragment;

import app.onboarding4.EmailLoginFragment;
import app.onboarding4.BindTidFragment;
import app.onboarding4.OnboardingLoginFragment;

import app.onboarding2.ActivityTracker;

public class ObJoinActivity extends BaseActivity {

    /**
     * Top is the visible fragment; pushFragment keeps the size at or below three by discarding the
     * oldest entry.
     */
    public final Stack<BaseFragment> fragmentStack = new Stack<>();
    /**
     * Set on every showFragment call; onActivityResult depends on it having been assigned first.
     */
    public BaseFragment currentFragment;
    public boolean fromFeedCard = false;


    /**
     * Holds the raw "function" extra; showInitialFragment only acts on "login", "email_login" and
     * "email_sign_up".
     */
    public String function = "";
    public Toolbar toolbar3;
    public ImageView iconView;
    public TextView titleView;


    public static void start(Activity activity, String dataFrom, String forumName) {
        // A null caller is ignored, so no preference is written and nothing starts.
        if (activity == null)
            return;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written before the intent is built, so the flag is set on both the sign-up and the login
        // path.
        editor.putBoolean("is_inner_login_melvodex", true);
        editor.apply();
        Intent intent = new Intent();
        intent.setClass(activity, ObJoinActivity.class);
        int source = -1;
        // Unmatched values leave source at -1. For example, "data_from_30_days" maps to 2, which
        // is not 0, so it takes the sign-up route.
        switch (dataFrom) {
            case "data_from_entry_profile_login":
                source = 0;
                break;
            case "data_from_purchase_activity":
                source = 1;
                break;
            case "data_from_30_days":
                source = 2;
                break;
            case "data_from_upload_photo":
                source = 3;
                break;
            case "data_from_entry_profile":
                source = 4;
                break;
            case "data_from_join_forum":
                source = 5;
                break;
        }
        // Only the profile-login entry (source 0) counts as login; every other source, known or
        // not, becomes "sign_up".
        String type = (source == 0 ? "login" : "sign_up");
        if (type == "sign_up") {
            // Sign-up replaces the target class, so this activity is not opened on that path; only
            // the data source is forwarded.
            intent.setClass(activity, ObInterestActivity.class);
            intent.putExtra("key_data_from", dataFrom);
            activity.startActivityForResult(intent, 37);
        } else  {
            intent.putExtra("function", type);
            intent.putExtra("tag_bool_is_save_profile", true);
            intent.putExtra("key_data_from", dataFrom);
            if (!StringUtils.isEmpty(forumName)) {
                intent.putExtra("key_forum_name", forumName);
            }
            // Both branches use request code 37, so the caller cannot tell the two paths apart by
            // code alone.
            activity.startActivityForResult(intent, 37);
        }
    }

    public final void showInitialFragment() {
        switch (function) {
            case "login":
                OnboardingLoginFragment loginFragment = new OnboardingLoginFragment();
                // Each initial fragment receives the full intent extras, including the data
                // source, the save-profile flag and the optional forum name.
                loginFragment.setArguments(getIntent().getExtras());
                pushFragment(loginFragment);
                break;
            case "email_login":
                EmailLoginFragment emailLoginFragment = new EmailLoginFragment();
                emailLoginFragment.setArguments(getIntent().getExtras());
                pushFragment(emailLoginFragment);
                break;
            case "email_sign_up":
                BindTidFragment signFragment = new BindTidFragment();
                signFragment.setArguments(getIntent().getExtras());
                pushFragment(signFragment);
                break;
            // Any other function value pushes nothing, leaving the frame empty and currentFragment
            // unset.
            default:
                break;
        }
    }

    public final void goBack()  {
        // Pop and the emptiness check are separate steps, so an already-empty stack still leads to
        // finish rather than an error.
        if(!fragmentStack.isEmpty())
            fragmentStack.pop();
        if(fragmentStack.isEmpty()) {
            finish();
        } else {
            BaseFragment melvodexFragment = fragmentStack.peek();
            showFragment(melvodexFragment);
        }
    }

    public ProgressDialog progressDialog3;
    /**
     * Reuses one dialog across calls and does nothing if it is already visible. It skips showing
     * while the activity is finishing, and any exception from creating or showing the dialog is
     * swallowed.
     */
    public final void showProgress(){
        try {
            if (progressDialog3 != null && progressDialog3.isShowing()) {
                return ;
            }

            if (progressDialog3 == null) {
                progressDialog3 = new ProgressDialog(ObJoinActivity.this);
                progressDialog3.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog3.setMessage(getString(R.string.tapatalkid_progressbar));
            }

            if (!ObJoinActivity.this.isFinishing()) {
                progressDialog3.setIndeterminate(false);
                progressDialog3.setCanceledOnTouchOutside(false);
                progressDialog3.show();
            }
        } catch (Exception ignore) {
        }
    }

    public final void showFragment(BaseFragment fragment) {

        // Only these three types update the title and toolbar; other fragment types keep whatever
        // was last set.
        if(fragment instanceof  EmailLoginFragment) {
            titleView.setText(R.string.onboarding_login);
            toolbar3.setVisibility(View.VISIBLE);
        } else if (fragment instanceof BindTidFragment) {
            toolbar3.setVisibility(View.VISIBLE);
            titleView.setText(R.string.onboarding_signup);
        } else if (fragment instanceof OnboardingLoginFragment) {
            toolbar3.setVisibility(View.VISIBLE);
            titleView.setText(R.string.onboarding_login);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The tag comes from the instance's hash code, so every fragment object gets its own tag.
        String tag = String.valueOf(fragment.hashCode());
        int id = com.melvodex.volvocarsclub.R.id.fragmentframe;
        Fragment tempFragment = getSupportFragmentManager().findFragmentById(id);
        // The first fragment is added into the empty frame; later ones replace the current
        // occupant.
        if (tempFragment == null) {
            ft.add(id, fragment, tag);
        } else {
            ft.replace(id, fragment, tag);
        }
        currentFragment = fragment;

        // Allowing state loss keeps the commit from throwing when back or result handling runs
        // after the activity state was saved.
        ft.commitAllowingStateLoss();
        invalidateOptionsMenu();
    }

    /**
     * Example with stack [A, B, C] (C on top) and a push of D: C, B and A move into the backup
     * stack with A on top. A is dropped, then B and C return in order. Pushing D gives [B, C, D].
     */
    public final void pushFragment(BaseFragment fragment) {
        if (fragmentStack.size() == 3) {
            Stack<BaseFragment> backUpStack = new Stack<>();
            for (int i = 0; i < 3; i++) {
                backUpStack.push(fragmentStack.pop());
            }
            backUpStack.pop(); // drop the oldest fragment
            fragmentStack.push(backUpStack.pop()); // restore the second fragment
            fragmentStack.push(backUpStack.pop()); // restore the newest fragment
        }
        fragmentStack.push(fragment);
        showFragment(fragment);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for this activity, including request code 37 flows launched from fragments, are
        // passed to the displayed fragment.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        applyDefaultTheme = false;
        super.onCreate(savedInstanceState);
        setContentView(com.melvodex.volvocarsclub.R.layout.layout_login_entry);
        toolbar3 = findViewById(com.melvodex.volvocarsclub.R.id.toolbar);
        // Stores the toolbar in the base class field too, so base-class code that uses that field
        // works with this layout's toolbar.
        toolbar = toolbar3;
        iconView = (ImageView) findViewById(com.melvodex.volvocarsclub.R.id.image_icon);
        titleView = (TextView) findViewById(com.melvodex.volvocarsclub.R.id.objoin_title);

        ThemeUtil.makeStatusBarTransparent(ObJoinActivity.this);
        Intent intent = getIntent();
        IntentExtrasReader reader = new IntentExtrasReader(intent);
        function = reader.getString("function");

        boolean isLogin = function.equalsIgnoreCase("login");
        boolean isSignUp = function.equalsIgnoreCase("sign_up");
        String loginEmail = reader.getString("forget_pwd_email");
        boolean isAutoLogin = reader.getBoolean("tag_bool_is_save_profile");
        fromFeedCard = reader.getBoolean("From_Feed_Card");
        ActivityTracker.getInstance().addActivity(this);
        showInitialFragment();
        if(UserPrefs.getInstance().hasEmail()){
            MelvodexTracker.getInstance().logEvent("Viewed Bound TTID View");
        }
        ThemeDrawables.setSelectableBackground(this, iconView);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The icon reuses back-key handling. The null event is acceptable because onKeyUp
                // only inspects the key code.
                onKeyUp(KeyEvent.KEYCODE_BACK, null);
            }
        });
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (fragmentStack != null)
            fragmentStack.removeAllElements();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unlike goBack, this keeps the last fragment on the stack and finishes instead of
            // popping it.
            if (fragmentStack.size() > 1) {
                fragmentStack.pop();
                BaseFragment melvodexFragment = fragmentStack.peek();
                showFragment(melvodexFragment);
            } else {
                finish();
            }
        }
        // Returns true for every key, so all key-up events are consumed here whether or not they
        // were back presses.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            goBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reapplied on each resume so the back icon's tint follows the current theme when
        // returning to the screen.
        iconView.setImageDrawable(ThemeDrawables.getWhiteDrawable(this, R.drawable.ic_ab_back_dark));
    }
}
