/*
 * Handles Submit in the moderator login dialog. A LoginEngineCallback is created for the forum,
 * and a ForumLoginListener pointing back here is attached so the login result can reach the stored
 * LoginCallback. The request is then sent as "login_mod", and the keyboard is hidden last.
 */
package app.forum.actions2;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.melvodex.base.forum.ForumStatus;

import app.social.LoginEngineCallback;
import app.ui.section.LoginCallback;
import app.util.KeyboardUtils;

import java.util.ArrayList;

public final class LoginModClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final EditText input;
    public final LoginCallback callback;
    public final com.melvodex.base.forum.ForumStatus forumStatus;

    public LoginModClickListener(ForumStatus forumStatus, Activity activity, EditText input, LoginCallback callback) {
        this.forumStatus = forumStatus;
        this.activity = activity;
        this.input = input;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginEngineCallback engine = new LoginEngineCallback(activity, forumStatus);
        String password = input.getText().toString();
        // The engine callback hands the result to this listener's outer login callback.
        engine.listener = new ForumLoginListener(this);
        // Parameter order is username first, then password, each as bytes in the platform default
        // charset.
        ArrayList params = new ArrayList<>();
        // The username comes from the forum held by the engine's ForumStatus, not from the dialog;
        // only the password is typed.
        params.add(engine.forumStatus.melvodexForum.getUserName().getBytes());
        params.add(password.getBytes());
        engine.engine.sendAsyncList("login_mod", params);
        KeyboardUtils.hideKeyboard(activity, input);
    }

    /** The login_mod result's listener: LoginEngineCallback reports to outer.callback. */
    public static final class ForumLoginListener implements LoginEngineCallback.LoginResultListener {
        /**
         * Back reference through which the result listener reaches the click listener's callback,
         * activity and forum.
         */
        public final LoginModClickListener outer;

        public ForumLoginListener(LoginModClickListener outer) {
            this.outer = outer;
        }
    }
}
