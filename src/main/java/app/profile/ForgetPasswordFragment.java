/*
 * Shows a screen with a username field and a reset button, plus a static helper that acts on a
 * verification result. onCreateView only binds the views. onActivityCreated then takes the hosting
 * ForumActivity and its ForumStatus, builds the AccountRequestContext, the progress dialog and the
 * footer tip, and hands the reset button to ResetClickListener. When verification succeeds,
 * showResetDialog opens a dialog with two password fields whose positive button goes to
 * ResetPasswordClickListener; otherwise it toasts the error and finishes the activity.
 * ChangePasswordSubscriber reads progressDialog and forumActivity, so the fragment is usable only
 * after onActivityCreated.
 */
package app.profile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.volvocarsclub.R;

import app.account.AccountRequestContext;
import app.online.CancelClickListener;
import app.base.ForumBase;
import app.base2.BaseActivity;
import app.base2.ForumActivity;
import app.sidemenu.ToolbarHelper;
import app.util.BackgroundUtil;
import app.util.DimenUtils;
import app.util.ThemeDrawables;
import app.util.ToastUtils;

public class ForgetPasswordFragment extends ForumBase {
    /**
     * Built in onActivityCreated from the activity and its forum status; it is null before that.
     */
    public AccountRequestContext presenter;
    public ForumActivity forumActivity = null;
    public ForumStatus forumStatus = null;
    public Button resetButton = null;
    public EditText usernameInput = null;
    public TextView tipText = null;
    /**
     * Only configured here, never shown here; ChangePasswordSubscriber dismisses it on a response
     * or an error.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Copied into usernameInput during onActivityCreated, so a value must be assigned before that
     * call to appear; otherwise the field stays empty.
     */
    public String username = "";
    public static final int INITIAL_STATE = 0;

    /**
     * Must run after onActivityCreated, because both branches use forumActivity. The two password
     * fields from the inflated layout are passed to ResetPasswordClickListener, and the negative
     * button uses CancelClickListener.
     */
    public static void showResetDialog(ForgetPasswordFragment fragment, AccountRequestContext.VerifyResult result) {
        if (result.verified) {
            // Verification succeeded, show reset password dialog
            LinearLayout resetLayout = (LinearLayout) View.inflate(fragment.forumActivity,
                    R.layout.reset_layout, null);
            EditText newPasswordInput = resetLayout.findViewById(R.id.reset_password);
            EditText confirmPasswordInput = resetLayout.findViewById(R.id.reset_confirm_password);

            // 设置上下内边距（10dp）
            int horizontalPadding = DimenUtils.dpToPx(fragment.forumActivity, 10.0F);
            // Both values are 10 dp converted to pixels, e.g. 30 px at a density of 3.
            int verticalPadding = DimenUtils.dpToPx(fragment.forumActivity, 10.0F);
            // Only top and bottom padding is applied; left and right are set to 0.
            newPasswordInput.setPadding(0, horizontalPadding, 0, verticalPadding);
            confirmPasswordInput.setPadding(0, horizontalPadding, 0, verticalPadding);

            // 构建对话框
            new AlertDialog.Builder(fragment.forumActivity)
                    .setTitle(fragment.forumActivity.getString(com.melvodex.iap.R.string.update_password_title))
                    .setView(resetLayout)
                    .setPositiveButton(fragment.forumActivity.getResources().getString(com.melvodex.iap.R.string.agree),
                            new ResetPasswordClickListener(fragment, newPasswordInput, confirmPasswordInput))
                    .setNegativeButton(fragment.forumActivity.getResources().getString(com.melvodex.iap.R.string.cancel),
                            new CancelClickListener())
                    .create()
                    .show();
        } else {
            // Verification failed, show error and finish
            ToastUtils.show(result.errorMessage);
            // A failed verification ends the screen right after the toast instead of leaving the
            // form open.
            fragment.forumActivity.finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires a ForumActivity host; every later step depends on it and on its forum
        // status.
        forumActivity = (ForumActivity) this.getActivity();
        forumStatus = forumActivity.getForumStatus();
        presenter = new AccountRequestContext(forumActivity, forumStatus);

        // The themed selector is applied before the click handler is attached.
        Drawable drawable = BackgroundUtil.createTintSelector(forumActivity, false);
        ThemeDrawables.setBackgroundDrawable(resetButton, drawable);
        resetButton.setOnClickListener(new ResetClickListener(this));

        usernameInput.setText(username);

        this.progressDialog = new ProgressDialog(forumActivity);
        this.progressDialog.setMessage(forumActivity.getResources().getString(com.melvodex.iap.R.string.tapatalkid_progressbar));

        // The forum's host URL is passed as the format argument of the tip string.
        String tip = forumActivity.getString(com.melvodex.iap.R.string.forum_register_bottom_tip,
                forumStatus.melvodexForum.getHostUrl());
        tipText.setText(tip);
        AppCompatActivity activity = (AppCompatActivity) this.getActivity();
        ActionBar actionBar = null;
        if (activity != null)
            actionBar = activity.getSupportActionBar();
        // Without an activity or an action bar, only the title and navigation setup is skipped;
        // everything above has already run.
        if (actionBar == null) {
            return;
        }
        // hideSpinner is only available on BaseActivity hosts, hence the type check.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideSpinner();
        }
        // The home icon is hidden and the up arrow is shown, with the reset title.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(com.melvodex.iap.R.string.password_reset));
        // Sliding-menu hosts also get back navigation through ToolbarHelper.
        if (activity instanceof SlidingMenuActivity) {
            ToolbarHelper.setBackNavigation(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Only binds the three views; setting them up needs the activity, so it waits for
        // onActivityCreated.
        View resetPwdView = layoutInflater.inflate(R.layout.forum_forget_password_layout, viewGroup, false);
        this.resetButton = resetPwdView.findViewById(R.id.forum_forget_pwd_reset_btn);
        this.usernameInput = resetPwdView.findViewById(R.id.forum_forget_pwd_username_et);
        this.tipText = resetPwdView.findViewById(R.id.forum_login_send_password_tip_tv);
        return resetPwdView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }
}
