/*
 * Builds a per-forum signature screen backed by the private "sig_prefs" preference file.
 * onActivityCreated reads the forum id from the arguments, resolves the forum and sets the action
 * bar title. If the registry already holds a ForumStatus, it builds the preferences at once.
 * Otherwise it shows a progress dialog, fetches the status on an io thread and builds the
 * preferences on the main thread once the fetch emits or fails. populatePreferences creates a
 * show-signature switch and a signature text field, and lets the signature type (0, 1 or 2) decide
 * which of them are enabled.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import androidx.appcompat.app.ActionBar;

import app.base2.BaseActivity;
import app.follow2.ThemeUtil;
import app.forum.ForumManager;
import app.prefs.SignaturePrefs;
import app.signature.SignatureHelper;
import app.util.ForumRegistry;
import app.util.ProgressHelper;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Signature settings for a single forum, identified by the "melvodex_forum_id" argument.
 */
public final class ForumSignatureFragment extends PreferenceFragment {

    public PreferenceScreen screen;
    public EditTextPreference signatureEditText;
    public SwitchPreference signatureSwitch;
    public BaseActivity activity;
    public ProgressHelper loadingDialog;
    /**
     * Stays null when neither the registry nor the fetch supplied a status; populatePreferences
     * then treats the signature as editable (type 1).
     */
    public ForumStatus forumStatus;
    public MelvodexForum forum;
    public int forumId;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        ThemeUtil.applyActivityTheme(getActivity());
        super.onActivityCreated(savedInstanceState);
        PreferenceManager prefMgr = getPreferenceManager();
        // Must be set before any preference is created so that the switch and text keys persist
        // into "sig_prefs", the same file read back in populatePreferences.
        prefMgr.setSharedPreferencesName("sig_prefs");
        prefMgr.setSharedPreferencesMode(Context.MODE_PRIVATE);
        activity = (BaseActivity) getActivity();
        Bundle arguments = getArguments();
        forumId = arguments.getInt("melvodex_forum_id");
        try {
            forum = ForumManager.ForumManagerHolder.INSTANCE.getForumById(forumId);
        } catch (Exception ignore) { }
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            activity.hideSpinner();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.show();
            actionBar.setTitle(forum.getName());
        }
        // A status the registry already holds skips both the network fetch and the progress
        // dialog.
        forumStatus = ForumRegistry.Holder.INSTANCE.getForumStatus(forumId);
        if (forumStatus != null) {
            populatePreferences();
        } else {
            // The dialog is created only once and reused on later passes.
            if (loadingDialog == null) {
                loadingDialog = new ProgressHelper(activity);
            }
            loadingDialog.show();
            ForumRegistry.Holder.INSTANCE.fetchForumStatus(activity, forum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle())
                    .subscribe(new Subscriber<ForumStatus>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Once the activity is finishing, the dialog is not dismissed and no
                            // screen is built.
                            if (activity.isFinishing()) {
                                return;
                            }
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // An error still builds the screen with forumStatus left null, so the
                            // signature falls back to the editable type 1.
                            populatePreferences();
                        }

                        @Override
                        public void onNext(ForumStatus status) {
                            if (activity.isFinishing()) {
                                return;
                            }
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // Stored before building so that populatePreferences reads the fetched
                            // status.
                            forumStatus = status;
                            populatePreferences();
                        }
                    });
        }
    }

    /**
     * Replaces the whole preference screen on each call, so a rebuild after the fetch does not
     * stack duplicate entries.
     */
    public final void populatePreferences() {
        screen = getPreferenceManager().createPreferenceScreen(activity);
        setPreferenceScreen(screen);
        int sigType;
        // With no status, the type defaults to 1, the editable case.
        if (forumStatus == null) {
            sigType = 1;
        } else {
            sigType = forumStatus.getSigType(activity);
        }
        signatureSwitch = new SwitchPreference(activity);
        signatureSwitch.setTitle(R.string.settings_showsignature);
        String switchKey = SignaturePrefs.getShowSignatureKey(forumId);
        signatureSwitch.setKey(switchKey);
        signatureSwitch.setDefaultValue(true);
        // Copied to a final local so the anonymous listener can capture it.
        final int currentSigType = sigType;
        signatureSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The text field is enabled only when the switch turns on and the type is 1.
                // Turning the switch off always disables it, and type 2 with the switch on also
                // leaves it disabled.
                signatureEditText.setEnabled((Boolean)newValue && currentSigType == 1);
                return true;
            }
        });
        signatureEditText = new EditTextPreference(activity);
        String editTextKey = SignaturePrefs.getSignatureKey(forumId);
        String defaultText = SignatureHelper.getSignature(activity, forumStatus, forumId, "settings_signature");
        // Each build writes SignatureHelper's result into "sig_prefs" under the text key,
        // overwriting whatever was stored there, so the preference loads that value.
        activity.getSharedPreferences("sig_prefs", Context.MODE_PRIVATE).edit().putString(editTextKey, defaultText).apply();
        signatureEditText.setKey(editTextKey);
        signatureEditText.setDefaultValue(defaultText);
        // The title displays the signature text itself; the listener below updates it whenever an
        // edit is saved.
        signatureEditText.setTitle(defaultText);
        signatureEditText.setDialogTitle(R.string.customization_tabs);
        signatureEditText
                .setOnPreferenceChangeListener(
                        new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference preference, Object newValue) {
                                signatureEditText.setTitle((String) newValue);
                                return true;
                            }
                        }
                );
        screen.addPreference(signatureSwitch);
        screen.addPreference(signatureEditText);
        // Type 0 disables both controls and adds a summary-only row explaining why. A type other
        // than 0, 1 or 2 matches no branch and leaves both controls enabled.
        if (sigType == 0) {
            signatureSwitch.setEnabled(false);
            signatureEditText.setEnabled(false);
            Preference p = new Preference(activity);
            p.setSummary(R.string.settings_signature_disable);
            screen.addPreference(p);
        } else if (sigType == 1) { //Editable
                signatureSwitch.setEnabled(true);
                SharedPreferences sp = activity.getSharedPreferences("sig_prefs", Context.MODE_PRIVATE);
                // For type 1, the text field follows the stored show-signature value, which
                // defaults to true when unset.
                signatureEditText.setEnabled(sp.getBoolean(SignaturePrefs.getShowSignatureKey(forumId), true));
        } else if (sigType == 2) { //Not Editable
            // For type 2, the switch stays usable, the text stays locked, and a row notes that the
            // signature cannot be customized.
            signatureSwitch.setEnabled(true);
            signatureEditText.setEnabled(false);
            Preference p = new Preference(activity);
            p.setSummary(R.string.settings_signature_not_customizable);
            screen.addPreference(p);
        }
    }
}
