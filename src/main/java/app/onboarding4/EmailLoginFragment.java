/*
 * Fragment for the email login screen inside ObJoinActivity. onCreateView inflates the layout and
 * caches its views in fields. onActivityCreated, which the fragment lifecycle runs after it, binds
 * the activity, reads the save-profile flag and wires listeners that are handed this fragment and
 * read its fields. The begin button starts disabled, and one LoginFieldsTextWatcher serves both
 * inputs. A prominent-disclosure dialog is shown every time the screen is set up, and declining it
 * finishes the activity.
 */
package app.onboarding4;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.syledor.tapatalkpro.dialog.ProminentDisclosureDialog;
import com.syledor.tapatalkpro.dialog.DisclosureCallback;
import com.syledor.tapatalkpro.dialog.EulaTextHelper;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.view.ValidateEditText.AutoValidateEditText;
import com.melvodex.base.network.engine.IntentExtrasReader;
import com.melvodex.iap.R;

import app.analytics.Analytics;
import app.base.ForumBase;
import app.follow2.AppUtils;
import app.follow2.ThemeUtil;
import app.util.FocusRequestRunnable;
import app.util.KeyboardUtils;

public class EmailLoginFragment extends ForumBase {
    public static final int defaultFlag = 0;
    /**
     * Host activity. It is set in onActivityCreated and fetched again in onHiddenChanged and
     * onResume when still null, because listeners such as ForgetPasswordLinkListener dereference
     * it directly.
     */
    public ObJoinActivity activity;
    public Button beginButton;
    public TextView changeAccountText;
    // Enter or search key drops the focus from both input fields
    public final View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if (keyCode == 66 || keyCode == 84) {
                int i2 = EmailLoginFragment.defaultFlag;
                EmailLoginFragment.this.clearInputFocus();
            }
            // Returning false leaves the key event unconsumed, so the field and any other handlers
            // still process Enter or Search after focus is cleared.
            return false;
        }
    };
    public TextView forgetPasswordText;
    public View middleView;
    public View oauthLayout;
    /**
     * Both input fields get the same text watcher and the same key listener, so an edit or key
     * press in either one is handled identically.
     */
    public AutoValidateEditText passwordField;
    public ImageView passwordToggle;
    public TextView policyText;
    public View rootView;
    /**
     * Read from the tag_bool_is_save_profile argument. Its negation is the third argument to
     * bindPasswordToggle, and it is forwarded to the forgot-password screen as tag_save_profile.
     */
    public boolean saveProfile = false;
    public AutoValidateEditText usernameField;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The cast means hosting this fragment in any activity other than ObJoinActivity throws
        // ClassCastException here.
        this.activity = (ObJoinActivity) getActivity();
        this.saveProfile = new IntentExtrasReader(getArguments()).getBoolean("tag_bool_is_save_profile");
        ThemeUtil.clearStatusBarColor(this.activity);
        String string = getString(R.string.onboarding_login);
        AppUtils.setActionBarTitle(this.activity, string);
        // The forgot-password label is wrapped in <u> tags and parsed by Html.fromHtml so it
        // renders underlined.
        this.forgetPasswordText.setText(Html.fromHtml("<u>" + getString(R.string.forget_password) + "</u>"));
        this.passwordField.setHint(R.string.password);
        this.forgetPasswordText.setOnClickListener(new ForgetPasswordLinkListener(this));
        // The button starts disabled, and nothing in this method enables it; the watcher added
        // below to both fields is what sees later typing.
        this.beginButton.setEnabled(false);
        // This listener, ForgetPasswordLinkListener and EmailSignUpClickListener are each given
        // this fragment, so they depend on activity and the view fields being set first.
        this.beginButton.setOnClickListener(new SignInClickListener(this));
        AppUtils.bindPasswordToggle(this.passwordToggle, this.passwordField, !this.saveProfile);
        LoginFieldsTextWatcher loginTextWatcher = new LoginFieldsTextWatcher(this);
        this.usernameField.addTextChangedListener(loginTextWatcher);
        this.passwordField.addTextChangedListener(loginTextWatcher);
        EulaTextHelper.setupEulaText(this.activity, this.policyText, null);
        this.policyText.setVisibility(View.VISIBLE);
        String string2 = getResources().getString(R.string.onboarding_signup);
        this.changeAccountText.setText(string2);
        this.changeAccountText.setTextColor(getResources().getColor(com.melvodex.volvocarsclub.R.color.blue_2092f2));
        this.changeAccountText.setOnClickListener(new EmailSignUpClickListener(this));
        // A zero delay still posts to the current thread's queue, so the focus request runs after
        // onActivityCreated returns rather than in the middle of setup.
        new Handler().postDelayed(new FocusRequestRunnable(this.usernameField), 0);
        this.usernameField.setFocusable(true);
        this.usernameField.setOnKeyListener(this.enterKeyListener);
        this.passwordField.setOnKeyListener(this.enterKeyListener);
        Analytics.track("login", true);
        // Declining the disclosure finishes the whole activity; accepting does nothing.
        new ProminentDisclosureDialog(this.activity).show(new DisclosureCallback() {
            @Override
            public final void onAccept() {
            }

            @Override
            public final void onDecline() {
                EmailLoginFragment.this.activity.finish();
            }
        });
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // getDimension gives pixels as a float, and the cast truncates it. Re-reading the value
        // after a configuration change lets configuration-qualified resources change the side
        // padding; top and bottom stay 0. rootView must already exist, which holds once
        // onCreateView has run.
        int dimension = (int) getResources().getDimension(com.melvodex.volvocarsclub.R.dimen.ob_welcome_oauth_side_margin);
        this.rootView.setPadding(dimension, 0, dimension, 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        View inflate = layoutInflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_email_register, viewGroup, false);
        this.rootView = inflate;
        this.oauthLayout = inflate.findViewById(com.melvodex.volvocarsclub.R.id.ob_login_oauth_layout);
        this.beginButton = (Button) inflate.findViewById(com.melvodex.volvocarsclub.R.id.ob_login_begin_button);
        this.beginButton.setBackgroundResource(com.melvodex.volvocarsclub.R.drawable.button_orange_ripple);
        this.usernameField = (AutoValidateEditText) inflate.findViewById(com.melvodex.volvocarsclub.R.id.ob_login_username_et);
        this.passwordField = (AutoValidateEditText) inflate.findViewById(com.melvodex.volvocarsclub.R.id.ob_login_password_et);
        this.forgetPasswordText = (TextView) inflate.findViewById(com.melvodex.volvocarsclub.R.id.ob_login_forget_password_tv);
        this.passwordToggle = (ImageView) inflate.findViewById(com.melvodex.volvocarsclub.R.id.ob_login_password_btn);
        this.policyText = (TextView) inflate.findViewById(com.melvodex.volvocarsclub.R.id.ob_login_policy_text);
        this.changeAccountText = (TextView) inflate.findViewById(com.melvodex.volvocarsclub.R.id.ob_login_change_tv);
        this.middleView = inflate.findViewById(com.melvodex.volvocarsclub.R.id.middle_view);
        // These three views are forced visible in code, whatever the layout file sets.
        this.forgetPasswordText.setVisibility(View.VISIBLE);
        this.changeAccountText.setVisibility(View.VISIBLE);
        this.middleView.setVisibility(View.VISIBLE);
        return inflate;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // This runs on both hide and show, and in either case the action bar ends up hidden.
        super.onHiddenChanged(hidden);
        if (this.activity == null) {
            this.activity = (ObJoinActivity) getActivity();
        }
        // getSupportActionBar returns null when the theme provides no action bar; the guard skips
        // the hide in that case.
        ActionBar supportActionBar = this.activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the Up (home) item is handled: it routes to the activity's goBack and returns true
        // to consume the event, while other items go to the superclass.
        if (android.R.id.home != menuItem.getItemId()) {
            return super.onOptionsItemSelected(menuItem);
        }
        this.activity.goBack();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // activity is non-null here because onResume, which always precedes onPause, fills it in
        // when it is missing.
        KeyboardUtils.hideKeyboard(this.activity, this.passwordField);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.activity == null) {
            this.activity = (ObJoinActivity) getActivity();
        }
    }

    /**
     * Clears focus from both fields while keeping their cursors visible. It is used by the Enter
     * or Search key listener and before the forgot-password screen opens.
     */
    public final void clearInputFocus() {
        this.usernameField.clearFocus();
        this.passwordField.clearFocus();
        this.usernameField.setCursorVisible(true);
        this.passwordField.setCursorVisible(true);
    }
}
