/*
 * Shows a password-reset screen and pre-fills its email field with the username passed in the
 * launching intent. It focuses that field once the view is ready. The close icon and the reset
 * button each get a listener built with this activity. The fields are public so those listeners
 * can reach the entered text, the icon and the progress dialog. The progress dialog gets its
 * message here but is not shown in this class.
 */
package com.syledor.tapatalkpro.directory.tapatalklogin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.melvodex.volvocarsclub.R;

import app.base2.BaseActivity;
import app.follow2.ThemeUtil;

import app.util.ThemeDrawables;
import app.util.StringUtils;
import app.util.FocusRequestRunnable;

import app.onboarding4.ForgetPasswordCloseListener;
import app.onboarding4.ForgetPasswordSubmitListener;

public class ObForgetPasswordActivity extends BaseActivity {

    public String username = null;
    public ProgressDialog progressDialog2 = null;
    public EditText emailEdit = null;
    public ImageView iconView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the flag is already in place while the base class runs
        // its own creation steps.
        applyDefaultTheme = false;
        ThemeUtil.makeStatusBarTransparent(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.melvodex_forget_password_layout);
        Intent intent = getIntent();
        // May be absent, in which case it is null and the field is left blank below.
        username = intent.getStringExtra("def_username");
        boolean isAutoLogin = intent.getBooleanExtra("tag_save_profile", false);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        emailEdit = (EditText) findViewById(R.id.tid_reset_pwd_email_address);

        Button resetBtn = (Button) findViewById(R.id.tid_reset_pwd_reset);
        resetBtn.setBackgroundResource(R.drawable.button_orange_ripple);
        iconView = (ImageView) findViewById(R.id.image_icon);
        ThemeDrawables.setSelectableBackground(this, iconView);
        iconView.setOnClickListener(new ForgetPasswordCloseListener(this));

        // Null or empty usernames skip the pre-fill, so the field keeps its layout default.
        if (!StringUtils.isEmpty(username)) {
            emailEdit.setText(username);
        }

        FocusRequestRunnable focusRequestRunnable = new FocusRequestRunnable(emailEdit);
        // A zero delay still queues the focus request behind the current message. It therefore
        // runs after onCreate returns rather than while the view is being built.
        new Handler().postDelayed(focusRequestRunnable, 0);

        resetBtn.setOnClickListener(new ForgetPasswordSubmitListener(this));

        // Built once per activity and configured only with its message; whoever handles the submit
        // decides when to show and dismiss it.
        progressDialog2 = new ProgressDialog(this);
        progressDialog2.setMessage(getString(com.melvodex.iap.R.string.tapatalkid_progressbar));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up button just closes this screen, returning to whatever launched it.
        if (android.R.id.home == item.getItemId()) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

    }
}
