/*
 * Builds a screen of push-notification, auto-follow, alert, quiet-hours and network-status
 * settings when the host activity is created, and refreshes it on each resume. Each notification
 * type takes one of two paths: from Android O on, its checkbox mirrors a notification channel and
 * handles clicks; below O, it is stored under its own key and handles value changes. Listener
 * objects get this fragment as owner and reach shared state through its public fields. onResume
 * enables the notification categories from the app-wide push state, shows a tip dialog, re-reads
 * channel state into the checkboxes and then cleans up channels.
 */
package app.settings;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.forum.action.PushSettingsManager;
import app.push.PushChannelManager;
import app.signin.GoogleConnectionCallbacks;
import app.util.StringUtils;
import channel.ChannelPreferenceHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.syledor.tapatalkpro.push.PushChannel;
import com.melvodex.iap.R;
import notification.PushEnabledChecker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Listeners such as AutoFollowTopicListener read fields like settingsStore through their owner
 * reference, so onActivityCreated must have created them before any change is delivered.
 */
public final class PushNotificationSettingsFragment extends PreferenceFragment {

    
    public AppCompatActivity activity;
    /**
     * Created in onActivityCreated; it stays null if setup stops early because there is no
     * activity.
     */
    public PushSettingsManager settingsStore;

    /**
     * Clock snapshot taken when the fragment is constructed; hourOfDay and minuteOfHour are read
     * from it once and are final, so they keep that moment however long the fragment lives.
     */
    public final Calendar calendar = Calendar.getInstance();
    public final int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
    public final int minuteOfHour = calendar.get(Calendar.MINUTE);
    /**
     * Formats the snapshot calendar as 24-hour HH:mm, so a construction time of 9:05 pm gives
     * "21:05"; the shown code never moves calendar forward, so the result stays the construction
     * time.
     */
    public final String currentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Obtained from the activity in onActivityCreated; onResume skips the channel re-sync and the
     * cleanup while it is null.
     */
    public NotificationManager notificationManager;

    /**
     * Root screen, recreated on each onActivityCreated call and installed before any category is
     * added to it.
     */
    public PreferenceScreen screen;
    
    /**
     * Each category field also serves as a built-once flag: its block in onActivityCreated runs
     * only while the field is null. onResume toggles only notifyCategory, alsoNotifyCategory and
     * improveCategory.
     */
    public PreferenceCategory notifyCategory, alsoNotifyCategory, improveCategory, alsoCategory, autoFollowCategory, alertCategory, networkCategory;
    /**
     * Kept as fields so onResume can re-check the channel-backed boxes; silentModePref is also
     * read right after it is built to enable or disable the time entries.
     */
    public CheckBoxPreference silentModePref, followPref, likePref, quotePref, mentionPref, awardPref, pmPref, newTopicSubscribedPref, replyToSubscribedPref
            , newUserPref, pendingUserPref, pendingPostPref;
    public Preference silentStartPref, silentEndPref, pushTokenPref;

    /**
     * Static, so these strings are shared by every instance and outlive the fragment; once set,
     * the defaults in onActivityCreated no longer replace them.
     */
    public static String silentTimeRange;
    public static String silentBeginTime;
    public static String silentEndTime;

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        activity = (AppCompatActivity) getActivity();

        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // The action bar gets a title and up arrow only when it exists; without an activity, setup
        // returns before any preference is built.
        if (null != activity) {
            ActionBar ab = activity.getSupportActionBar();
            if (ab != null) {
                ab.setDisplayShowTitleEnabled(true);
                ab.setHomeButtonEnabled(true);
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setTitle(activity.getString(R.string.subscriptions_and_notifications));
            }
        } else {
            return;
        }

        // settingsStore and the screen exist before any preference so listeners attached below can
        // use them; the empty root is installed first and filled afterwards.
        settingsStore = new PushSettingsManager(activity);
        screen = getPreferenceManager().createPreferenceScreen(activity);
        setPreferenceScreen(screen);

        // Pattern for every notification type: the key names the stored boolean; from Android O
        // the box's state comes from the matching PushChannel and clicks are handled, while below
        // O the default comes from the stored boolean of the same key and value changes are
        // handled. The int given to a shared listener class tells its users apart, e.g.
        // SettingChangeListener gets 1 for NT_PM and 0 for AF_POST.
        if (null == notifyCategory) {
            notifyCategory = new PreferenceCategory(activity);
            notifyCategory.setTitle(activity.getString(R.string.pushsetting_notify_me_when_someone));

            // The category is attached to the screen before its children are added, so each child
            // joins a hierarchy that already has a preference manager.
            screen.addPreference(notifyCategory);
            followPref = new CheckBoxPreference(activity);
            followPref.setKey("NotificationFollow");
            followPref.setTitle(R.string.follows_me);

            // From Android O on, each toggle reflects its notification channel
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager, PushChannel.FOLLOW, followPref);
                followPref.setOnPreferenceClickListener(new FollowPushClickListener(this));
            } else {
                // setDefaultValue only applies while nothing is stored under the key; once a value
                // is stored, that value is what the checkbox shows when attached.
                followPref.setDefaultValue(SettingsFragment.getBooleanPreference(activity,
                        "NotificationFollow"));
                // FollowNotificationListener is reused for SelfNotification with 1, so the int
                // distinguishes the two.
                followPref.setOnPreferenceChangeListener(new FollowNotificationListener(this, 0));
            }
            notifyCategory.addPreference(followPref);

            pmPref = new CheckBoxPreference(activity);
            pmPref.setKey("NT_PM");
            pmPref.setTitle(R.string.pushsetting_sent_me_a_private_message);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager, PushChannel.PM_OR_CONV, pmPref);
                pmPref.setOnPreferenceClickListener(new PmConvPushClickListener(this));
            } else {
                pmPref.setDefaultValue(SettingsFragment.getBooleanPreference(activity,
                        "NT_PM"));
                pmPref.setOnPreferenceChangeListener(new SettingChangeListener(this, 1));
            }
            notifyCategory.addPreference(pmPref);

            likePref = new CheckBoxPreference(activity);
            likePref.setKey("NT_LIKE");
            likePref.setTitle(R.string.pushsetting_like_or_thanks_my_post);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager, PushChannel.LIKE_OR_THANK, likePref);
                likePref.setOnPreferenceClickListener(new LikeNotificationClickListener(this));
            } else {
                likePref.setDefaultValue(SettingsFragment.getBooleanPreference(activity,
                        "NT_LIKE"));
                likePref.setOnPreferenceChangeListener(new ContentPreviewToggleListener(this, 1));
            }
            notifyCategory.addPreference(likePref);

            quotePref = new CheckBoxPreference(activity);
            quotePref.setKey("NT_QUOTE");
            quotePref.setTitle(R.string.pushsetting_quoted_my_post);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager, PushChannel.QUOTE, quotePref);
                quotePref.setOnPreferenceClickListener(new QuoteNotificationClickListener(this));
            } else {
                quotePref.setDefaultValue(SettingsFragment.getBooleanPreference(activity,
                        "NT_QUOTE"));
                quotePref.setOnPreferenceChangeListener(new NotificationToggleListener(this, 1));
            }
            notifyCategory.addPreference(quotePref);

            mentionPref = new CheckBoxPreference(activity);
            mentionPref.setKey("NT_TAG");
            mentionPref.setTitle(R.string.pushsetting_mentioned_me);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager, PushChannel.MENTION, mentionPref);
                mentionPref.setOnPreferenceClickListener(new MentionNotificationClickListener(this));
            } else {
                mentionPref.setDefaultValue(SettingsFragment.getBooleanPreference(activity,
                        "NT_TAG"));
                mentionPref.setOnPreferenceChangeListener(new TopicTagToggleListener(this, 1));
            }
            notifyCategory.addPreference(mentionPref);

            awardPref = new CheckBoxPreference(activity);
            awardPref.setKey("NT_AWARD");
            awardPref.setTitle(R.string.pushsetting_gifted_me);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager, PushChannel.AWARD, awardPref);
                awardPref.setOnPreferenceClickListener(new AwardPushClickListener(this));
            } else {
                awardPref.setDefaultValue(SettingsFragment.getBooleanPreference(activity,
                        "NT_AWARD"));
                awardPref.setOnPreferenceChangeListener(new SoundAwardToggleListener(this, 1));
            }
            notifyCategory.addPreference(awardPref);
        }

        // Subscription notifications, replies to a subscribed topic (NT_POST) and new topics in a
        // subscribed forum (NT_TOPIC), follow the same channel-or-key split.
        if (alsoNotifyCategory == null) {
            alsoNotifyCategory = new PreferenceCategory(activity);
            alsoNotifyCategory.setTitle(activity.getString(R.string.pushsetting_also_notify_me_someone));
            screen.addPreference(alsoNotifyCategory);

            replyToSubscribedPref = new CheckBoxPreference(activity);
            replyToSubscribedPref.setKey("NT_POST");
            replyToSubscribedPref.setTitle(R.string.replied_to_a_topic_i_subscribed);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager, PushChannel.SUBSCRIBE_TOPIC, replyToSubscribedPref);
                replyToSubscribedPref.setOnPreferenceClickListener(new SubscribeTopicPushClickListener(this));
            } else {
                replyToSubscribedPref.setDefaultValue(SettingsFragment.getBooleanPreference(activity, "NT_POST"));
                // NotificationToggleListener also serves quotePref, with 1 there and 0 here.
                replyToSubscribedPref.setOnPreferenceChangeListener(new NotificationToggleListener(this, 0));
            }

            alsoNotifyCategory.addPreference(replyToSubscribedPref);


            newTopicSubscribedPref = new CheckBoxPreference(activity);
            newTopicSubscribedPref.setKey("NT_TOPIC");
            newTopicSubscribedPref.setTitle(R.string.posted_to_a_forum_i_subscribed);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager, PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA, newTopicSubscribedPref);
                newTopicSubscribedPref.setOnPreferenceClickListener(new NewTopicInSubscribedPushClickListener(this));
            } else {
                newTopicSubscribedPref.setDefaultValue(SettingsFragment.getBooleanPreference(activity, "NT_TOPIC"));

                // TopicTagToggleListener likewise gets 1 for mentionPref and 0 here.
                newTopicSubscribedPref.setOnPreferenceChangeListener(
                        new TopicTagToggleListener(this, 0));
            }
            alsoNotifyCategory.addPreference(newTopicSubscribedPref);
        }

        // New-user, pending-user and pending-post notifications; below O the two pending types use
        // listeners that take no int.
        if (improveCategory == null) {
            improveCategory = new PreferenceCategory(activity);
            improveCategory.setTitle(activity.getString(R.string.push_setting_improve_notification));
            screen.addPreference(improveCategory);

            newUserPref = new CheckBoxPreference(activity);
            newUserPref.setKey("NT_NEW_USER");
            newUserPref.setTitle(R.string.push_setting_new_user);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager, PushChannel.NEW_USER, newUserPref);
                newUserPref.setOnPreferenceClickListener(new NewUserPushClickListener(this));
            } else {
                newUserPref.setDefaultValue(SettingsFragment.getBooleanPreference(activity, "NT_NEW_USER"));
                newUserPref.setOnPreferenceChangeListener(new AvatarToggleListener(this, 1));
            }
            improveCategory.addPreference(newUserPref);

            pendingUserPref = new CheckBoxPreference(activity);
            pendingUserPref.setKey("NT_PENDING_USER");
            pendingUserPref.setTitle(R.string.push_setting_pending_user);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager, PushChannel.PENDING_USER, pendingUserPref);
                pendingUserPref.setOnPreferenceClickListener(new PendingUserPushClickListener(this));
            } else {
                pendingUserPref.setDefaultValue(SettingsFragment.getBooleanPreference(activity, "NT_PENDING_USER"));
                pendingUserPref.setOnPreferenceChangeListener(new PendingUserNotificationListener(this));
            }
            improveCategory.addPreference(pendingUserPref);

            pendingPostPref = new CheckBoxPreference(activity);
            pendingPostPref.setKey("NT_PENDING_POST");
            pendingPostPref.setTitle(R.string.push_setting_pending_post);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager, PushChannel.PENDING_POST_OR_TOPIC, pendingPostPref);
                pendingPostPref.setOnPreferenceClickListener(new PendingPostPushClickListener(this));
            } else {
                pendingPostPref.setDefaultValue(SettingsFragment.getBooleanPreference(activity, "NT_PENDING_POST"));
                pendingPostPref.setOnPreferenceChangeListener(new PendingPostNotificationListener(this));
            }

            improveCategory.addPreference(pendingPostPref);
        }

        // Auto-follow options use no channel and look the same on every API level. Each reads its
        // stored boolean with default true and passes it as the default value, so an option never
        // set shows checked. Only AF_TOPIC goes through AutoFollowTopicListener, which also writes
        // 1 or 0 to settingsStore.
        if (autoFollowCategory == null) {
            autoFollowCategory = new PreferenceCategory(activity);
            autoFollowCategory.setTitle(activity.getString(R.string.auto_subscribe_thread_when_i));
            screen.addPreference(autoFollowCategory);
            CheckBoxPreference autoTopicPref = new CheckBoxPreference(activity);
            autoTopicPref.setTitle(activity.getString(R.string.autofollow_setting_posted_a_new_topic));
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            boolean autoTopicValue = prefs.getBoolean("AF_TOPIC", true);
            autoTopicPref.setKey("AF_TOPIC");
            autoTopicPref.setDefaultValue(autoTopicValue);
            autoTopicPref.setOnPreferenceChangeListener(new AutoFollowTopicListener(this));
            autoFollowCategory.addPreference(autoTopicPref);

            CheckBoxPreference autoReplyPref = new CheckBoxPreference(activity);
            autoReplyPref.setTitle(activity.getString(R.string.autofollow_setting_posted_a_new_reply));
            prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            boolean reply = prefs.getBoolean("AF_POST", true);
            autoReplyPref.setKey("AF_POST");
            autoReplyPref.setDefaultValue(reply);
            autoReplyPref.setOnPreferenceChangeListener(new SettingChangeListener(this, 0));
            autoFollowCategory.addPreference(autoReplyPref);

            CheckBoxPreference autoLikePref = new CheckBoxPreference(activity);
            autoLikePref.setTitle(activity.getString(R.string.autofollow_setting_liked_a_post));
            prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            boolean like = prefs.getBoolean("AF_LIKE", true);
            autoLikePref.setKey("AF_LIKE");
            autoLikePref.setDefaultValue(like);
            // PreferenceChangeHandler gets 1 here and 0 for silentModePref.
            autoLikePref.setOnPreferenceChangeListener(new PreferenceChangeHandler(this, 1));
            autoFollowCategory.addPreference(autoLikePref);

        }

        // SelfNotification uses the same stored-or-true default as the auto-follow options.
        if (alsoCategory == null) {
            alsoCategory = new PreferenceCategory(activity);
            alsoCategory.setTitle(activity.getString(R.string.setting_also));
            screen.addPreference(alsoCategory);
            CheckBoxPreference selfNotifPref = new CheckBoxPreference(activity);

            selfNotifPref.setKey("SelfNotification");
            selfNotifPref.setTitle(R.string.add_my_post_to_you);
            boolean isChecked = PreferenceManager.getDefaultSharedPreferences(activity).
                    getBoolean("SelfNotification", true);
            selfNotifPref.setDefaultValue(isChecked);
            selfNotifPref.setOnPreferenceChangeListener(new FollowNotificationListener(this, 1));
            alsoCategory.addPreference(selfNotifPref);
        }

        if (alertCategory == null) {
            alertCategory = new PreferenceCategory(activity);
            alertCategory.setTitle(activity.getString(R.string.alert_settings));
            screen.addPreference(alertCategory);

            // From Android O, where sound and vibration are set per notification channel, both are
            // plain entries with click listeners; below O they are stored preferences.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Preference resetPushPref = new Preference(activity);
                resetPushPref.setTitle(R.string.push_sound);
                resetPushPref.setOnPreferenceClickListener(new ForumPushResetClickListener(this));
                alertCategory.addPreference(resetPushPref);
            } else {
                CheckBoxPreference ringPref = new CheckBoxPreference(activity);
                ringPref.setKey("NT_SOUND");
                ringPref.setTitle(R.string.push_sound);
                // NT_SOUND shows checked while nothing is stored.
                ringPref.setDefaultValue(true);
                ringPref.setOnPreferenceChangeListener(new SoundAwardToggleListener(this, 0));
                alertCategory.addPreference(ringPref);
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Preference resetPushPref = new Preference(activity);
                resetPushPref.setTitle(R.string.account_settings_vibrate_when_label);
                resetPushPref.setOnPreferenceClickListener(new ForumPushSyncClickListener(this));
                alertCategory.addPreference(resetPushPref);
            } else {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                ListPreference vibratePref = new ListPreference(activity);
                // Entries and values come from arrays in another R class; they must match in
                // length and order, since ListPreference maps a stored value to the label at the
                // same index.
                vibratePref.setEntries(com.melvodex.volvocarsclub.R.array.account_settings_vibrate_when_entries);
                vibratePref.setEntryValues(com.melvodex.volvocarsclub.R.array.account_settings_vibrate_when_values);
                vibratePref.setDefaultValue("1");
                vibratePref.setKey("melvodex_vibrate_when2");
                vibratePref.setTitle(R.string.account_settings_vibrate_when_label);
                vibratePref.setDialogTitle(R.string.account_settings_vibrate_when_label);
                // setValue loads the stored value, "1" if absent, so getEntry can return its label
                // for the summary; if the stored value is not among the entry values, getEntry
                // returns null and no summary is shown.
                vibratePref.setValue(prefs.getString("melvodex_vibrate_when2", "1"));
                vibratePref.setSummary(vibratePref.getEntry());
                vibratePref.setOnPreferenceChangeListener(new VibrateChangeListener(this, vibratePref));
                alertCategory.addPreference(vibratePref);
            }

            // Fallback quiet hours are 00:00 to 08:00, giving the range "00:00 ~ 08:00". Each
            // field is filled only while null, so the range is built from whatever begin and end
            // hold at that moment.
            if (null == silentBeginTime) {
                silentBeginTime = "00:00";
            }
            if (null == silentEndTime) {
                silentEndTime = "08:00";
            }
            if (null == silentTimeRange) {
                silentTimeRange = silentBeginTime + " ~ " + silentEndTime;
            }

            //Quiet Notification Hours Mode
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            silentModePref = new CheckBoxPreference(activity);
            silentModePref.setKey("melvodex_silentmode_2");
            silentModePref.setDefaultValue(true);
            silentModePref.setTitle(R.string.SETTING_SILENT_MODE);
            // Summary shows the stored time_scope string, falling back to the static range, e.g.
            // "00:00 ~ 08:00" on first run.
            silentModePref.setSummary(prefs.getString("time_scope", silentTimeRange));
            silentModePref.setOnPreferenceChangeListener(new PreferenceChangeHandler(this, 0));
            alertCategory.addPreference(silentModePref);

            prefs = PreferenceManager.getDefaultSharedPreferences(activity);

            silentStartPref = new Preference(activity);
            silentStartPref.setTitle(getString(R.string.start_time));
            silentStartPref.setKey("silent_mode_start_time");
            // Start and end summaries read silent_begin and silent_end rather than the static
            // fields, with the same 00:00 and 08:00 fallbacks; both click listeners receive this
            // same prefs instance.
            silentStartPref.setSummary(prefs.getString("silent_begin", "00:00"));
            silentStartPref.setOnPreferenceClickListener(new QuietHoursClickListener(this, prefs));
            alertCategory.addPreference(silentStartPref);

            silentEndPref = new Preference(activity);
            silentEndPref.setTitle(getString(R.string.end_time));
            silentEndPref.setKey("silent_mode_end_time");
            silentEndPref.setSummary(prefs.getString("silent_end", "08:00"));
            silentEndPref.setOnPreferenceClickListener(new QuietHoursEndClickListener(this, prefs));
            alertCategory.addPreference(silentEndPref);

            // Start and end time can only be edited while silent mode is on
            if (silentModePref.isChecked()) {
                silentStartPref.setEnabled(true);
                silentEndPref.setEnabled(true);
            } else {
                silentStartPref.setEnabled(false);
                silentEndPref.setEnabled(false);
            }
        }

        if(networkCategory == null) {
            networkCategory = new PreferenceCategory(activity);
            networkCategory.setTitle(activity.getString(R.string.notification_push_setting_network_status));
            screen.addPreference(networkCategory);

            // The initial value is always overwritten, by the check or by the catch. Any result
            // other than SUCCESS, including an exception mapped to SERVICE_INVALID, shows the
            // not-installed summary.
            int availble = GoogleConnectionCallbacks.FLAG_NONE;
            try {
                availble = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

            } catch (Exception ex) {
                ex.printStackTrace();
                availble = ConnectionResult.SERVICE_INVALID;
            }
            String summary;
            if (availble == ConnectionResult.SUCCESS) {
                summary = getString(R.string.notification_google_server_installed);
            } else {
                summary = getString(R.string.notification_google_server_not_install);
            }
            Preference googleSevericePref = new Preference(activity);
            googleSevericePref.setTitle(activity.getString(R.string.notification_push_setting_google_play_service));
            googleSevericePref.setSummary(summary);
            networkCategory.addPreference(googleSevericePref);

            pushTokenPref = new Preference(activity);
            pushTokenPref.setTitle(activity.getString(R.string.notification_push_token));
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // Token status is read once at build time; an absent key reads as "", and the OK
            // summary appears only when StringUtils reports the token as non-empty.
            String token = prefs.getString("firebase_push_token", "");
            if (!StringUtils.isEmpty(token)) {
                pushTokenPref.setSummary(activity.getString(R.string.notification_push_setting_status_ok));
            } else {
                pushTokenPref.setSummary(activity.getString(R.string.notification_push_setting_missing_push_token));
            }
            networkCategory.addPreference(pushTokenPref);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so the enabled state, the tip and the channel
        // boxes are re-evaluated each time. Only the three notification categories follow the
        // push-enabled flag; auto-follow, also, alert and network stay enabled. The null checks
        // cover a resume after setup returned early.
        boolean isEnabled = new PushEnabledChecker(activity).isEnabled();
        if (null != notifyCategory) {
            notifyCategory.setEnabled(isEnabled);
        }

        if (null != alsoNotifyCategory) {
            alsoNotifyCategory.setEnabled(isEnabled);
        }


        if (null != improveCategory) {
            improveCategory.setEnabled(isEnabled);
        }

        // Key and message follow the current state: with push enabled, the key is
        // settings_already_see_disable_app_push_tip and the message app_notification_enabled; with
        // push disabled, the enable-tip key and the disabled message. Each state has its own flag,
        // read with default false.
        String seenKeyId = "";
        int disableReasonId = 0;
        if (isEnabled) {
            seenKeyId = "settings_already_see_disable_app_push_tip";
            disableReasonId = R.string.app_notification_enabled;
        } else {
            seenKeyId = "settings_already_see_enable_app_push_tip";
            disableReasonId = R.string.app_notification_disabled;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        final boolean seenTip = sp.getBoolean(seenKeyId, false);
        // The dialog appears on each resume while the flag for the current state is false;
        // SeenTipDismissListener receives that key when the dialog is dismissed.
        if (!seenTip) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(disableReasonId);
            builder.setOnDismissListener(new SeenTipDismissListener(this, seenKeyId));
            builder.setPositiveButton(R.string.Okay, new DismissDialogListener());
            builder.create().show();
        }

        // From Android O, each box is re-read from the same PushChannel used when it was built, so
        // a channel changed outside this screen shows its current state here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if ((null != notificationManager)) {
                if (null != followPref) {
                    followPref.setChecked(PushChannelManager.channelRegistry.isChannelEnabled(activity, notificationManager, PushChannel.FOLLOW));
                }
                if (null != pmPref) {
                    pmPref.setChecked(PushChannelManager.channelRegistry.isChannelEnabled(activity, notificationManager, PushChannel.PM_OR_CONV));
                }
                if (null != likePref) {
                    likePref.setChecked(PushChannelManager.channelRegistry.isChannelEnabled(activity, notificationManager, PushChannel.LIKE_OR_THANK));
                }
                if (null != quotePref) {
                    quotePref.setChecked(PushChannelManager.channelRegistry.isChannelEnabled(activity, notificationManager, PushChannel.QUOTE));
                }
                if (null != mentionPref) {
                    mentionPref.setChecked(PushChannelManager.channelRegistry.isChannelEnabled(activity, notificationManager, PushChannel.MENTION));
                }
                if (null != awardPref) {
                    awardPref.setChecked(PushChannelManager.channelRegistry.isChannelEnabled(activity, notificationManager, PushChannel.AWARD));
                }

                if (null != replyToSubscribedPref) {
                    replyToSubscribedPref.setChecked(PushChannelManager.channelRegistry.isChannelEnabled(activity, notificationManager, PushChannel.SUBSCRIBE_TOPIC));
                }
                if (null != newTopicSubscribedPref) {
                    newTopicSubscribedPref.setChecked(PushChannelManager.channelRegistry.isChannelEnabled(activity, notificationManager, PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA));
                }
                if (null != newUserPref) {
                    newUserPref.setChecked(PushChannelManager.channelRegistry.isChannelEnabled(activity, notificationManager, PushChannel.NEW_USER));
                }
                if (null != pendingUserPref) {
                    pendingUserPref.setChecked(PushChannelManager.channelRegistry.isChannelEnabled(activity, notificationManager, PushChannel.PENDING_USER));
                }
                if (null != pendingPostPref) {
                    pendingPostPref.setChecked(PushChannelManager.channelRegistry.isChannelEnabled(activity, notificationManager, PushChannel.PENDING_POST_OR_TOPIC));
                }
            }
        }
        // Channel cleanup runs on every API level whenever a NotificationManager exists, after the
        // re-sync.
        if ((null != notificationManager)) {
            PushChannelManager.channelRegistry.cleanUpChannels(notificationManager);
        }
    }
}
