/*
 * Builds, in code, a per-forum push notification settings screen for the forum passed in the
 * launching intent. onActivityCreated reads cached flags from the "pushsetting_remote_cache"
 * preferences file to decide which groups are enabled. It then adds either one blog checkbox (site
 * type 3) or the interaction and subscription checkboxes. Below Android O each checkbox is backed
 * by a cached boolean, and PreferenceChangeListener writes changes back and reports them through
 * PushHelper. On O and later the checkboxes mirror notification channel state, and clicks go to
 * per-channel listeners. onResume runs after setup, re-applies whether app push is enabled, shows
 * a one-time tip and refreshes the channel checkboxes.
 */
package app.settings;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import channel.ChannelPreferenceHelper;
import app.util.DeviceInfo;
import app.forum.ForumManager;
import app.forum.action.PushHelper;
import app.forum.action.PushSettingsManager;
import notification.PushEnabledChecker;
import app.push.PushChannelManager;
import app.util.AppUtil;
import app.util.StringUtils;
import app.util.ValueConverter;
import com.syledor.tapatalkpro.push.PushChannel;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.iap.R;

@Deprecated
public final class NotificationSettingsFragment extends PreferenceFragment
{
    public PreferenceScreen preferenceScreen;
    public SwitchPreference masterSwitch;

    public PreferenceCategory subscriptionCategory;
    public PreferenceCategory interactionCategory;
    public PreferenceCategory blogCategory;
    
    public CheckBoxPreference pmCheckBox;
    public CheckBoxPreference likeCheckBox;
    public CheckBoxPreference quoteCheckBox;
    public CheckBoxPreference mentionCheckBox;
    public CheckBoxPreference subscribedCheckBox;
    public CheckBoxPreference newTopicCheckBox;
    public CheckBoxPreference blogCheckBox;
    public PreferenceCategory otherNotificationCategory;

    /**
     * Created in onActivityCreated; onStop checks it for null, so a stop before setup does
     * nothing.
     */
    public PushSettingsManager ajaxHelper;
    public AppCompatActivity activity;
    
    /**
     * This is the same cache file that isForumNotificationEnabled and the default values below
     * read, so writes made here show up in those reads.
     */
    public SharedPreferences prefs;

    public NotificationManager notificationManager;
    /**
     * Static, so it is shared by all instances. When the intent carries no forum it keeps whatever
     * id was set last, and every key below is built from it.
     */
    public static int forumId;

    public MelvodexForum forum;
    public String userId;
    public PushHelper pushHelper;

    public PreferenceCategory alsoCategory;

    /**
     * Reads the per-forum flag from the cache file under the key id + "pushsetting_forum", for
     * example "7pushsetting_forum" for forum 7. It defaults to true when the key was never
     * written.
     */
    public static boolean isForumNotificationEnabled(AppCompatActivity activity, int forumId){
        SharedPreferences sp = activity.getSharedPreferences(
                "pushsetting_remote_cache", Context.MODE_PRIVATE);
        return sp.getBoolean(forumId+"pushsetting_forum", true);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The hosting activity must be an AppCompatActivity for the cast and for
        // getSupportActionBar below.
        activity = (AppCompatActivity) getActivity();
        if (AppUtil.isDarkThemeEnabled(getActivity()))
            getView().setBackgroundResource(R.color.dark_bg_color);
        else
            getView().setBackgroundResource(R.color.gray_e8);

        notificationManager = (NotificationManager) activity.getSystemService(
                Context.NOTIFICATION_SERVICE);

        ajaxHelper = new PushSettingsManager(activity);
        prefs = activity.getSharedPreferences("pushsetting_remote_cache",
                Context.MODE_PRIVATE);
        setHasOptionsMenu(true);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.settings_pushnotifications);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The screen is only assembled here; nothing appears until setPreferenceScreen runs at the
        // end of this method.
        preferenceScreen = getPreferenceManager().createPreferenceScreen(activity);
        masterSwitch = new SwitchPreference(activity);

        subscriptionCategory = new PreferenceCategory(activity);
        blogCategory = new PreferenceCategory(activity);
        alsoCategory = new PreferenceCategory(activity);
        interactionCategory = new PreferenceCategory(activity);
        subscriptionCategory.setTitle(getString(R.string.notificationactivity_title_top));
        interactionCategory.setTitle(getString(R.string.notificationactivity_title_bottom));
        blogCategory.setTitle(getString(R.string.notificationactivity_title_blog));

        otherNotificationCategory = new PreferenceCategory(activity);
        otherNotificationCategory.setTitle(R.string.pushsetting_other_notifcation_selection);
        alsoCategory.setTitle(getString(R.string.setting_also));

        forum = (MelvodexForum) activity.getIntent().getSerializableExtra("tapatalkforum");
        if (forum != null) {
            userId = forum.getUserId();
            // userId and forumId are set only when the intent holds a forum; later keys and
            // PushHelper calls use them.
            forumId = forum.getId();
        }
        boolean isMasterForumEnableNotification = isForumNotificationEnabled(activity, forumId);
        // -1 marks a status that was never cached. In that case the older boolean
        // "pushsetting_ttid" decides, with true giving 1 and false giving 0; an empty cache
        // therefore yields 1.
        int masterSettingStatus = activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getInt("NotificationForumStatus", -1);
        if(masterSettingStatus == -1){
            masterSettingStatus = activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean("pushsetting_ttid", true)?1:0;
        }
        // A status of 0 turns off the whole screen: every group is disabled, whatever the
        // per-forum flag says.
        if(masterSettingStatus == 0){
            masterSwitch.setChecked(false);
            masterSwitch.setEnabled(false);
            subscriptionCategory.setEnabled(false);
            interactionCategory.setEnabled(false);
            blogCategory.setEnabled(false);
            if(otherNotificationCategory != null)
                otherNotificationCategory.setEnabled(false);
        }else {
            // master switch is on; follow this forum's own setting
            if (forum.getSiteType() != 3) {
                // With the master status non-zero, the per-forum flag from
                // isForumNotificationEnabled enables or disables all groups together.
                if(isMasterForumEnableNotification){
                    subscriptionCategory.setEnabled(true);
                    interactionCategory.setEnabled(true);
                    blogCategory.setEnabled(true);
                    if(otherNotificationCategory != null)
                        otherNotificationCategory.setEnabled(true);
                }else {
                    subscriptionCategory.setEnabled(false);
                    interactionCategory.setEnabled(false);
                    blogCategory.setEnabled(false);
                    if(otherNotificationCategory != null)
                        otherNotificationCategory.setEnabled(false);
                }
            }
        }

        // Site type 3 gets only the blog group with one checkbox. Every other site type gets the
        // interaction and subscription groups.
        if (forum.getSiteType() == 3){
            preferenceScreen.addPreference(blogCategory);
            blogCheckBox = new CheckBoxPreference(activity);
            if (forum.getSiteType() == 3){
                // Here the key is id + "pushsetting_forum", the same key
                // isForumNotificationEnabled reads. A change therefore updates the flag that gates
                // the groups the next time the screen is built. In the change listener this key
                // matches no suffix, so it is reported with an empty setting type.
                blogCheckBox.setKey(forumId+"pushsetting_forum");
            }else{
                blogCheckBox.setKey(forumId+"pushsetting_blog");
            }
            blogCheckBox.setTitle(getString(R.string.notificationactivity_blog_check));
            // The default value is chosen by looking the forum up again through ForumManager by
            // forumId. For site type 3 it reads id + "pushsetting_forum", and otherwise id +
            // "pushsetting_blog"; both default to true.
            blogCheckBox.setDefaultValue(ForumManager.Holder.INSTANCE.getForumById(forumId).getSiteType() == 3 ? activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(forumId+"pushsetting_forum", true):
                    activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(forumId+"pushsetting_blog", true));
            blogCheckBox.setOnPreferenceChangeListener(new PreferenceChangeListener());
            blogCategory.addPreference(blogCheckBox);
        }else {
            preferenceScreen.addPreference(interactionCategory);
            pmCheckBox = new CheckBoxPreference(activity);
            // Keys are the forum id followed by a suffix, for example "12pushsetting_pm".
            // PreferenceChangeListener finds the setting type by that suffix.
            pmCheckBox.setKey(forumId+"pushsetting_pm");
            pmCheckBox.setTitle(getString(R.string.pushsetting_sent_me_a_private_message));
            // On API 26 and above the checkbox state comes from the notification channel, and a
            // click listener handles taps. No change listener is set here, so the cache and server
            // are not updated from this screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager,
                        PushChannel.PM_OR_CONV, pmCheckBox);
                pmCheckBox.setOnPreferenceClickListener(new PmPushClickListener(this));
            } else {
                pmCheckBox.setDefaultValue(
                        activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(forumId + "pushsetting_pm", true));
                pmCheckBox.setOnPreferenceChangeListener(new PreferenceChangeListener());
                // Below O the row is enabled only if DeviceInfo reports the push type "NT_PM" as
                // enabled. Each later row does the same with its own type code.
                pmCheckBox.setEnabled(DeviceInfo.isPushTypeEnabled(activity, "NT_PM"));
            }

            likeCheckBox = new CheckBoxPreference(activity);
            likeCheckBox.setKey(forumId+"pushsetting_like");
            likeCheckBox.setTitle(getString(R.string.pushsetting_like_or_thanks_my_post));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager,
                        PushChannel.LIKE_OR_THANK, likeCheckBox);
                likeCheckBox.setOnPreferenceClickListener(new LikeThankClickListener(this));
            } else {
                likeCheckBox.setDefaultValue(
                        activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(forumId + "pushsetting_like", true));
                likeCheckBox.setOnPreferenceChangeListener(new PreferenceChangeListener());
                likeCheckBox.setEnabled(DeviceInfo.isPushTypeEnabled(activity, "NT_LIKE"));
            }

            quoteCheckBox = new CheckBoxPreference(activity);
            quoteCheckBox.setKey(forumId+"pushsetting_quote");
            quoteCheckBox.setTitle(getString(R.string.pushsetting_quoted_my_post));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager,
                        PushChannel.QUOTE, quoteCheckBox);
                quoteCheckBox.setOnPreferenceClickListener(new QuotePushClickListener(this));
            } else {
                quoteCheckBox.setDefaultValue(
                        activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(forumId + "pushsetting_quote", true));
                quoteCheckBox.setOnPreferenceChangeListener(new PreferenceChangeListener());
                quoteCheckBox.setEnabled(DeviceInfo.isPushTypeEnabled(activity, "NT_QUOTE"));
            }

            mentionCheckBox = new CheckBoxPreference(activity);
            // The suffix is spelled "pushsetting_metion", and PreferenceChangeListener matches
            // that exact spelling. Changing one without the other leaves mention changes with an
            // empty setting type.
            mentionCheckBox.setKey(forumId+"pushsetting_metion");
            mentionCheckBox.setTitle(getString(R.string.pushsetting_mentioned_me));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager,
                        PushChannel.MENTION, mentionCheckBox);
                mentionCheckBox.setOnPreferenceClickListener(new MentionPushClickListener(this));
            } else {
                mentionCheckBox.setDefaultValue(
                        activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(forumId + "pushsetting_metion", true));
                mentionCheckBox.setOnPreferenceChangeListener(new PreferenceChangeListener());
                // Mentions are gated on the push type code "NT_TAG", which matches the "tag"
                // setting type the change listener sends.
                mentionCheckBox.setEnabled(DeviceInfo.isPushTypeEnabled(activity, "NT_TAG"));
            }

            // The order of addPreference calls is the order the rows appear in the group.
            interactionCategory.addPreference(pmCheckBox);
            interactionCategory.addPreference(likeCheckBox);
            interactionCategory.addPreference(quoteCheckBox);
            interactionCategory.addPreference(mentionCheckBox);

            // The subscription group is added after the interaction group, so it shows below it.
            preferenceScreen.addPreference(subscriptionCategory);
            subscribedCheckBox = new CheckBoxPreference(activity);
            subscribedCheckBox.setKey(forumId+"pushsetting_subscribed");
            subscribedCheckBox.setTitle(getString(R.string.replied_to_a_topic_i_subscribed));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager,
                        PushChannel.SUBSCRIBE_TOPIC, subscribedCheckBox);
                subscribedCheckBox.setOnPreferenceClickListener(new SubscribeNotificationClickListener(this));
            } else {
                subscribedCheckBox.setDefaultValue(
                        activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(forumId + "pushsetting_subscribed", true));
                subscribedCheckBox.setOnPreferenceChangeListener(new PreferenceChangeListener());
                subscribedCheckBox.setEnabled(DeviceInfo.isPushTypeEnabled(activity, "NT_POST"));
            }

            newTopicCheckBox = new CheckBoxPreference(activity);
            newTopicCheckBox.setKey(forumId+"pushsetting_newtopic");
            newTopicCheckBox.setTitle(getString(R.string.posted_to_a_forum_i_subscribed));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelPreferenceHelper.applyChannelSetting(activity, notificationManager,
                        PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA, newTopicCheckBox);
                newTopicCheckBox.setOnPreferenceClickListener(new LinkHelper(this));
            } else {
                newTopicCheckBox.setDefaultValue(
                        activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(forumId + "pushsetting_newtopic", true));
                newTopicCheckBox.setOnPreferenceChangeListener(new PreferenceChangeListener());
                newTopicCheckBox.setEnabled(DeviceInfo.isPushTypeEnabled(activity, "NT_TOPIC"));
            }

            subscriptionCategory.addPreference(subscribedCheckBox);
            subscriptionCategory.addPreference(newTopicCheckBox);
        }
        // Installing the screen last means every row and listener is in place before anything is
        // shown.
        setPreferenceScreen(preferenceScreen);
        // pushHelper is created after the screen is installed. It is only used by
        // PreferenceChangeListener, which runs on later user changes.
        pushHelper = new PushHelper(activity);
    }

    /**
     * Handles checkbox changes below Android O. It saves the new boolean to the cache file under
     * the row's key, maps the key suffix to a setting type and reports 1 or 0 with userId through
     * PushHelper.
     */
    public final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {

        @Override
        public final boolean onPreferenceChange(Preference preference,
                                          Object newValue) {
            String key = preference.getKey();
            boolean isSITTingChecked = (Boolean) newValue;
            int value = ValueConverter.toInteger(isSITTingChecked);

            String settingType = "";

            forum.getSiteType();
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(key, isSITTingChecked);
            // commit writes synchronously, so the cache is updated before the change is reported.
            edit.commit();

            // The setting type is chosen by the first matching suffix, so "12pushsetting_like"
            // gives "thank" and "12pushsetting_newtopic" gives "newtopic". A key that matches no
            // suffix keeps the empty string.
            if (key.contains("pushsetting_pm") || key.contains("pushsetting_conv")) {
                settingType = "pm";
            } else if (key.contains("pushsetting_like")) {
                settingType = "thank";
            } else if (key.contains("pushsetting_metion")) {
                settingType = "tag";
            } else if (key.contains("pushsetting_subscribed")) {
                settingType = "sub";
            } else if (key.contains("pushsetting_newtopic")) {
                settingType = "newtopic";
            } else if(key.contains("pushsetting_blog")){
                settingType = "blog";
            }
            pushHelper.updatePushSetting(value, userId, settingType);
            // Returning true lets the checkbox take the new state.
            return true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This runs after onActivityCreated and sets both groups from the device-level push state.
        // It replaces what the cached flags decided there; the blog group is not touched.
        boolean enable = new PushEnabledChecker(activity).isEnabled();
        if (interactionCategory != null)
            interactionCategory.setEnabled(enable);
        if (subscriptionCategory != null)
            subscriptionCategory.setEnabled(enable);

        String hint = null;
        String preferenceFlag = null;
        // The tip text and the preference flag depend on the current push state, so each of the
        // two tips is tracked separately.
        if (enable) {
            hint = activity.getString(R.string.byo_notification_enabled, "Northwind Motor Society", "Northwind Motor Society");
            preferenceFlag = "settings_already_see_disable_app_push_tip";

        } else {
            hint = activity.getString(R.string.byo_notification_disabled, "Northwind Motor Society");
            preferenceFlag = "settings_already_see_enable_app_push_tip";
        }
        // The "already seen" flags live in the default shared preferences, not in the push cache
        // file. The tip shows on every resume until its flag is true.
        boolean already_show_tip = PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(preferenceFlag, false);
        if (!already_show_tip) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(hint);
            // The flag key is passed to the dismiss listener, and the OK button only dismisses the
            // dialog.
            builder.setOnDismissListener(new DialogDismissListener(this, preferenceFlag));
            builder.setPositiveButton(R.string.Okay, new DismissDialogListener());
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        // On API 26 and above the channel checkboxes are re-read on each resume, so they match the
        // channel settings the click listeners open. Null checks skip rows that were never created
        // for site type 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            if (pmCheckBox != null) {
                pmCheckBox.setChecked(PushChannelManager.Companion.isChannelEnabled(activity, notificationManager, PushChannel.PM_OR_CONV));
            }
            if (likeCheckBox != null) {
                likeCheckBox.setChecked(PushChannelManager.Companion.isChannelEnabled(activity, notificationManager, PushChannel.LIKE_OR_THANK));
            }
            if (quoteCheckBox != null) {
                quoteCheckBox.setChecked(PushChannelManager.Companion.isChannelEnabled(activity, notificationManager, PushChannel.QUOTE));
            }
            if (mentionCheckBox != null) {
                mentionCheckBox.setChecked(PushChannelManager.Companion.isChannelEnabled(activity, notificationManager, PushChannel.MENTION));
            }
            if (subscribedCheckBox != null) {
                subscribedCheckBox.setChecked(PushChannelManager.Companion.isChannelEnabled(activity, notificationManager, PushChannel.SUBSCRIBE_TOPIC));
            }
            if (newTopicCheckBox != null) {
                newTopicCheckBox.setChecked(PushChannelManager.Companion.isChannelEnabled(activity, notificationManager, PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA));
            }

            // The user's channels for this forum are registered only when a forum came with the
            // intent.
            if (forum != null) {
                PushChannelManager.Companion.subscribeUserChannel(forum, notificationManager);
            }
        }
    }

    @Override
    public final void onStop(){
        super.onStop();
        // ajaxHelper is null if the fragment stops before onActivityCreated ran, and then nothing
        // is done.
        if(ajaxHelper != null) {
            new StringBuilder().append(forumId).append("");
            OkTkAjaxAction action = new OkTkAjaxAction(ajaxHelper.context);
            // the request is only sent for a non-empty url
            if (!StringUtils.isEmpty(""))
                action.request("", null);
        }
    }
}
