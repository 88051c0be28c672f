/*
 * Builds the settings screen in code once the host activity exists. It adds four preference
 * categories holding checkboxes, an optional follow-system switch, a text field, a list and plain
 * link entries. Each entry is bound to its own change listener or to this fragment's
 * onPreferenceClick. That method switches on the preference key: it opens AdvanceSettingActivity
 * with a channel extra, starts a network request behind a progress dialog, opens policy or license
 * pages, or shows build details after two quick taps. The activity and actionBar fields are filled
 * in onActivityCreated, so the click and menu handlers depend on it having run first.
 */
package app.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import account.session.UserPrefs;
import app.api.CallbackWrapper;
import app.base2.BaseActivity;
import com.syledor.tapatalkpro.settings.AdvanceSettingActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.iap.R;
import app.follow2.AppUtils;
import app.follow2.ThemeUtil;
import app.config.AppConfig;
import app.util.DeviceInfo;
import app.forum.ForumManager;
import app.util.AppUtil;
import app.util.DebugLog;

public final class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    public static final int defaultIndex = 0;
    public ActionBar actionBar;
    public BaseActivity activity;
    public ForumStatus forumStatus;
    /**
     * Time in milliseconds of the last unpaired tap on the version entry; 0 means none is pending.
     */
    public long lastVersionClickTime = 0;
    /**
     * Created on the first create-forum click and reused for later clicks.
     */
    public ProgressDialog progressDialog;
    public PreferenceScreen ps;
    /**
     * Follow-system-theme switch; it is created only on Android 10 (API 29) and later and stays
     * null on older devices.
     */
    public SwitchPreference ssp;

    /**
     * List preference whose getSummary clears the entries while super.getSummary runs.
     * ListPreference then finds no selected entry and returns the summary text as set, with no
     * String.format substitution of the entry. Any exception yields an empty summary.
     */
    public static final class SummaryListPreference extends ListPreference {
        public SummaryListPreference(BaseActivity baseActivity) {
            super(baseActivity);
        }

        @Override // android.preference.Preference
        public final CharSequence getSummary() {
            try {
                CharSequence[] entries = getEntries();
                setEntries(null);
                CharSequence summary = super.getSummary();
                setEntries(entries);
                return summary;
            } catch (Exception e10) {
                e10.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Reads a boolean from the default shared preferences, giving true when the key is absent.
     */
    public static boolean getBooleanPreference(AppCompatActivity appCompatActivity, String key) {
        return PreferenceManager.getDefaultSharedPreferences(appCompatActivity).getBoolean(key, true);
    }

    @Override // android.preference.PreferenceFragment, android.app.Fragment
    public final void onActivityCreated(Bundle bundle) {
        boolean showPersonalizedAds;
        // The theme is applied to the host activity before any of the screen below is built.
        ThemeUtil.applyActivityTheme(getActivity());
        super.onActivityCreated(bundle);
        this.activity = (BaseActivity) getActivity();
        this.actionBar = this.activity.getSupportActionBar();
        BaseActivity baseActivity = this.activity;
        // Title and up button are set only when the host supplies a support action bar;
        // onHiddenChanged repeats this when the fragment is shown again.
        if (baseActivity != null && this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.setHomeButtonEnabled(true);
            this.actionBar.setTitle(R.string.Settings);
        }
        // Every preference is added to this new screen, which is attached only at the end with
        // setPreferenceScreen.
        this.ps = getPreferenceManager().createPreferenceScreen(this.activity);
        PreferenceManager.getDefaultSharedPreferences(this.activity.getBaseContext());
        // Fixed mode value passed to both PreferenceChangeHandler and SettingChangeListener below.
        int listenerMode = 2;
        PreferenceCategory preferenceCategory = new PreferenceCategory(this.activity);
        preferenceCategory.setTitle(this.activity.getString(R.string.settings_title_general));
        this.ps.addPreference(preferenceCategory);
        CheckBoxPreference checkBoxPreference = new CheckBoxPreference(this.activity);
        // FollowSystemThemeListener reads this key, with the same default false, when the AppUtil
        // cache is empty.
        checkBoxPreference.setKey("prefernece.colorstyle_select");
        checkBoxPreference.setTitle(R.string.settings_usedarkmode);
        Boolean bool = Boolean.FALSE;
        checkBoxPreference.setDefaultValue(bool);
        checkBoxPreference.setOnPreferenceChangeListener(new DarkModeChangeListener(this));
        preferenceCategory.addPreference(checkBoxPreference);
        // On Android 10 and later the follow-system switch starts from the stored value (true when
        // absent). While it is on, the manual dark mode checkbox starts disabled, matching what
        // FollowSystemThemeListener does on later changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.ssp = new SwitchPreference(this.activity);
            this.ssp.setTitle("Follow System Theme");
            boolean followSystemTheme = PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("prefernece.follow_system_theme", true);
            this.ssp.setChecked(followSystemTheme);
            if (followSystemTheme) {
                checkBoxPreference.setEnabled(false);
            }
            this.ssp.setOnPreferenceChangeListener(new FollowSystemThemeListener(this, checkBoxPreference));
            preferenceCategory.addPreference(this.ssp);
        }
        Preference preference2 = new Preference(this.activity);
        preference2.setTitle(R.string.settings_pushnotifications);
        preference2.setKey("settings_push_setting");
        // Keyed entries that use this fragment as their listener are routed by key in
        // onPreferenceClick.
        preference2.setOnPreferenceClickListener(this);
        preferenceCategory.addPreference(preference2);
        Preference preference3 = new Preference(this.activity);
        preference3.setTitle(R.string.settings_alert);
        preference3.setKey("settings_alert_grouping");
        preference3.setOnPreferenceClickListener(this);
        preferenceCategory.addPreference(preference3);
        // The signature entry opens AdvanceSettingActivity through its own intent instead of a
        // click listener. The forum id extra is added only when a current forum exists, so the
        // entry still works without one.
        Preference preference4 = new Preference(this.activity);
        Intent intent = new Intent(this.activity, AdvanceSettingActivity.class);
        MelvodexForum currentForum = ForumManager.Holder.instance.getCurrentForum(this.activity);
        if (currentForum != null) {
            intent.putExtra("melvodex_forum_id", currentForum.getId());
        }
        intent.putExtra("channel", "signature_setting");
        preference4.setIntent(intent);
        preference4.setTitle(R.string.settings_signature);
        preferenceCategory.addPreference(preference4);
        PreferenceCategory preferenceCategory2 = new PreferenceCategory(this.activity);
        preferenceCategory2.setTitle(R.string.setting_username_topic_thread_selection);
        this.ps.addPreference(preferenceCategory2);
        // The default is the stored value itself (true when absent). Because a default only
        // applies when the key is missing, the effect is a default of true.
        boolean showPhotoPreview = PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("editshowphotopreview", true);
        CheckBoxPreference checkBoxPreference2 = new CheckBoxPreference(this.activity);
        checkBoxPreference2.setKey("editshowphotopreview");
        checkBoxPreference2.setTitle(R.string.settings_showphotopreview);
        checkBoxPreference2.setDefaultValue(Boolean.valueOf(showPhotoPreview));
        checkBoxPreference2.setOnPreferenceChangeListener(new PreferenceChangeHandler(this, listenerMode));
        preferenceCategory2.addPreference(checkBoxPreference2);
        CheckBoxPreference checkBoxPreference3 = new CheckBoxPreference(this.activity);
        checkBoxPreference3.setKey("editdiscussioncard_showcontentpreview");
        checkBoxPreference3.setTitle(R.string.settings_showcontentpreview);
        checkBoxPreference3.setDefaultValue(Boolean.TRUE);
        checkBoxPreference3.setOnPreferenceChangeListener(new ContentPreviewToggleListener(this, 0));
        preferenceCategory2.addPreference(checkBoxPreference3);
        // Same pattern as the photo preview box: the avatar checkbox effectively defaults to true.
        boolean showAvatar = PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("editshowavatar", true);
        CheckBoxPreference checkBoxPreference4 = new CheckBoxPreference(this.activity);
        checkBoxPreference4.setKey("editshowavatar");
        checkBoxPreference4.setTitle(R.string.settings_showuseravatar);
        checkBoxPreference4.setDefaultValue(Boolean.valueOf(showAvatar));
        checkBoxPreference4.setOnPreferenceChangeListener(new AvatarToggleListener(this, 0));
        preferenceCategory2.addPreference(checkBoxPreference4);
        Preference preference5 = new Preference(this.activity);
        preference5.setTitle(R.string.setting_time_format);
        preference5.setKey("settings_edittimeformat");
        preference5.setOnPreferenceClickListener(this);
        preferenceCategory2.addPreference(preference5);
        Preference preference6 = new Preference(this.activity);
        preference6.setTitle(R.string.setting_forum_advance_unread_handling_setting);
        preference6.setKey("settings_forum_advance_unread_handling");
        preference6.setOnPreferenceClickListener(this);
        preferenceCategory2.addPreference(preference6);
        PreferenceCategory preferenceCategory3 = new PreferenceCategory(this.activity);
        preferenceCategory3.setTitle(R.string.setting_advancesettings);
        this.ps.addPreference(preferenceCategory3);
        EditTextPreference editTextPreference = new EditTextPreference(this.activity);
        // The download path defaults to AppUtil.downloadFolder, and the summary shows the stored
        // path or that default. Nothing here refreshes the summary after an edit.
        String downloadFolder = AppUtil.downloadFolder;
        editTextPreference.setDefaultValue(downloadFolder);
        editTextPreference.setKey("prefernece.download");
        editTextPreference.setTitle(R.string.download_location);
        editTextPreference.setDialogTitle(R.string.download_location);
        editTextPreference.setSummary(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("prefernece.download", downloadFolder));
        editTextPreference.setOnPreferenceChangeListener(new SettingChangeListener(this, listenerMode));
        preferenceCategory3.addPreference(editTextPreference);
        SummaryListPreference summaryListPreference = new SummaryListPreference(this.activity);
        summaryListPreference.setKey("prefernece.useragent");
        summaryListPreference.setDialogTitle(R.string.user_agent);
        summaryListPreference.setTitle(R.string.user_agent);
        // Entries and entry values come from two parallel arrays, and the default value is "0".
        summaryListPreference.setEntries(com.melvodex.volvocarsclub.R.array.melvodex_useragent);
        summaryListPreference.setEntryValues(com.melvodex.volvocarsclub.R.array.melvodex_useragent_value);
        summaryListPreference.setDefaultValue("0");
        // The summary is the entry at the index of the value from DeviceInfo.getUserAgentValue,
        // looked up in the same array used for the entries.
        summaryListPreference.setSummary(getResources().getStringArray(com.melvodex.volvocarsclub.R.array.melvodex_useragent)[summaryListPreference.findIndexOfValue(DeviceInfo.getUserAgentValue(this.activity))]);
        // The change listener is given the list preference as well as the fragment.
        summaryListPreference.setOnPreferenceChangeListener(new UserAgentChangeListener(this, summaryListPreference));
        preferenceCategory3.addPreference(summaryListPreference);
        PreferenceCategory preferenceCategory4 = new PreferenceCategory(this.activity);
        preferenceCategory4.setTitle(R.string.settings_about);
        this.ps.addPreference(preferenceCategory4);
        Preference preference7 = new Preference(this.activity);
        preference7.setTitle(R.string.settings_policy);
        preference7.setKey("prefernece.policy");
        preference7.setOnPreferenceClickListener(this);
        preferenceCategory4.addPreference(preference7);
        Preference preference8 = new Preference(this.activity);
        preference8.setTitle(R.string.settings_license);
        preference8.setKey("prefernece.license");
        preference8.setOnPreferenceClickListener(this);
        preferenceCategory4.addPreference(preference8);
        UserPrefs userPrefs = UserPrefs.getInstance();
        // Personalized ads are offered only when the user has none of the three VIP statuses.
        if (!userPrefs.isVipStatus() && !userPrefs.isLegacyVip() && !userPrefs.isVipPlus()) {
            showPersonalizedAds = true;
        } else {
            showPersonalizedAds = false;
        }
        if (showPersonalizedAds) {
            Preference preference9 = new Preference(this.activity);
            preference9.setTitle(R.string.personalized_ads);
            preference9.setSummary(R.string.choice);
            preference9.setOnPreferenceClickListener(new PersonalizedAdsClickListener(this));
            preferenceCategory4.addPreference(preference9);
        }
        Preference preference10 = new Preference(this.activity);
        preference10.setTitle(R.string.settings_version);
        preference10.setKey("prefernece.version");
        // The summary falls back to the hello string. With package info available it becomes
        // "Version <versionName> (Build <versionCode>, ...)". Any exception during the lookup
        // keeps the fallback.
        String versionSummary = getString(R.string.hello_melvodex);
        try {
            Context context = this.activity;
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                String packageName = this.activity.getPackageName();
                if (packageManager != null && packageName != null) {
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    if (packageInfo != null) {
                        versionSummary = "Version " + packageInfo.versionName + " (Build " + packageInfo.versionCode + ", Base on 2023072501)";
                    }
                }
            }
        } catch (Exception unused) {
        }
        preference10.setSummary(versionSummary);
        preference10.setOnPreferenceClickListener(new NoOpClickListener());
        preferenceCategory4.addPreference(preference10);
        setPreferenceScreen(this.ps);
        try {
            // Only when the fragment has arguments and a view, a ScrollListToEndTask is posted to
            // the list so that it runs after the list is laid out. Any exception is logged and the
            // screen stays usable.
            if (getArguments() != null && getView() != null) {
                View findViewById = getView().findViewById(android.R.id.list);
                if (findViewById instanceof ListView) {
                    ListView listView = (ListView) findViewById;
                    listView.post(new com.facebook.appevents.ScrollListToEndTask(4, this, listView));
                }
            }
        } catch (Exception e10) {
            DebugLog.logError(e10);
        }
    }

    @Override // android.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override // android.app.Fragment
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redoes the action bar setup from onActivityCreated each time the fragment is shown
        // again. It is skipped until that method has stored the activity and action bar.
        if (!hidden && this.activity != null && this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.setHomeButtonEnabled(true);
            this.actionBar.setTitle(R.string.Settings);
        }
    }

    @Override // android.app.Fragment
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home (up) button finishes the host activity; other items get the default handling.
        if (menuItem.getItemId() == android.R.id.home) {
            this.activity.finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        // A preference with no key throws NullPointerException here, before the switch.
        key.getClass();
        switch (key) {
            case "prefernece.create_proboard":
                try {
                    // The dialog is shown only if it is not already showing and the activity is
                    // not finishing. Exceptions from showing it are swallowed, so the request
                    // below still goes out.
                    if (this.progressDialog == null) {
                        ProgressDialog progressDialog = new ProgressDialog(this.activity);
                        this.progressDialog = progressDialog;
                        progressDialog.setProgressStyle(0);
                        this.progressDialog.setMessage(this.activity.getResources().getString(R.string.tapatalkid_progressbar));
                    }
                    if (!this.progressDialog.isShowing() && !this.activity.isFinishing()) {
                        this.progressDialog.setIndeterminate(false);
                        this.progressDialog.setCanceledOnTouchOutside(false);
                        this.progressDialog.show();
                    }
                } catch (Exception unused) {
                }
                BaseActivity baseActivity = this.activity;
                com.applovin.exoplayer2.i.n_2 callback = new com.applovin.exoplayer2.i.n_2(this, 13);
                // EngineUrlBuilder builds the request URL with three true flags. OkTkAjaxAction
                // then sends a GET, and the response goes to the callback wrapped in
                // CallbackWrapper.
                String url = EngineUrlBuilder.buildUrl(baseActivity, "https://apis.forumapp.example/api/v2/proboards/forum/create", true, true, true);
                new OkTkAjaxAction(baseActivity).get(url, new CallbackWrapper(callback));
                break;
            case "settings_push_notification":
                Intent intent = new Intent(this.activity, AdvanceSettingActivity.class);
                intent.putExtra("channel", "melvodex_push_settings");
                startActivity(intent);
                break;
            case "prefernece.policy":
                // The URL comes from AppUtils.getPrivacyPolicyUrlOrDefault with the forumStatus
                // field, which nothing in this class assigns.
                kotlin.reflect.q_2.I(this.activity, AppUtils.getPrivacyPolicyUrlOrDefault(this.forumStatus));
                break;
            case "prefernece.version":
                // Two taps within a second show the build details.
                long currentTimeMillis = System.currentTimeMillis();
                // Example: taps at 10,000 ms and 10,600 ms differ by 600, which is under 1000, so
                // the dialog shows and the time resets to 0, and a third tap starts a new pair.
                // Taps 1,500 ms apart only record the later time.
                if (currentTimeMillis - this.lastVersionClickTime < 1000) {
                    this.lastVersionClickTime = 0L;
                    if (this.activity == null) {
                        break;
                    } else {
                        // The text combines fixed build values with the user's id from
                        // UserPrefs.getAuid.
                        String versionDetails = "Version : 8.9.19\nBuild : 21600038\nBASE : 2023072501\nTIME : 1692774730\nUUID : " + UserPrefs.getInstance().getAuid() + "\nRID : 92498";
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                        builder.setTitle(AppUtils.getAppName(this.activity));
                        builder.setMessage(versionDetails);
                        builder.setPositiveButton(R.string.ok, null);
                        builder.show();
                        break;
                    }
                } else {
                    this.lastVersionClickTime = currentTimeMillis;
                    break;
                }
            case "prefernece.license":
                // Same pattern as the policy entry, using the EULA URL from AppUtils and the same
                // forumStatus field.
                kotlin.reflect.q_2.I(this.activity, AppUtils.getEulaUrlOrDefault(this.forumStatus));
                break;
            case "settings_alert_grouping":
                Intent intent2 = new Intent(this.activity, AdvanceSettingActivity.class);
                // The current forum is dereferenced without a null check, so this entry needs a
                // current forum to exist.
                intent2.putExtra("melvodex_forum_id", ForumManager.Holder.instance.getCurrentForum(this.activity).getId());
                intent2.putExtra("channel", "advance_notification");
                startActivity(intent2);
                break;
            case "settings_edittimeformat":
                Intent intent3 = new Intent(this.activity, AdvanceSettingActivity.class);
                // The forum id is attached only when AppConfig.config.isByo is set, and then a
                // current forum must exist.
                if (AppConfig.config.isByo) {
                    intent3.putExtra("melvodex_forum_id", ForumManager.Holder.instance.getCurrentForum(this.activity).getId());
                }
                intent3.putExtra("channel", "edit_timeformat");
                startActivity(intent3);
                break;
            case "settings_forum_advance_unread_handling":
                Intent intent4 = new Intent(this.activity, AdvanceSettingActivity.class);
                intent4.putExtra("channel", "unread_handling");
                // Same isByo rule as the time format entry, here applied after the channel extra
                // is set.
                if (AppConfig.config.isByo) {
                    intent4.putExtra("melvodex_forum_id", ForumManager.Holder.instance.getCurrentForum(this.activity).getId());
                }
                startActivity(intent4);
                break;
            case "settings_push_setting":
                // With no current forum the click is still reported as handled, but nothing opens.
                MelvodexForum currentForum = ForumManager.Holder.instance.getCurrentForum(this.activity);
                if (currentForum != null) {
                    Intent intent5 = new Intent();
                    intent5.setClass(this.activity, AdvanceSettingActivity.class);
                    intent5.putExtra("channel", "forum_notification");
                    // The whole forum object is passed along with its name, so the receiving
                    // screen does not need to look it up again.
                    intent5.putExtra("tapatalkforum", currentForum);
                    intent5.putExtra("forum_name", currentForum.getName());
                    this.activity.startActivity(intent5);
                    break;
                }
                break;
            default:
                break;
        }
        // Every key, including unknown ones, reports the click as handled.
        return true;
    }
}
