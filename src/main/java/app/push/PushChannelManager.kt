/*
 * Registers Android notification channels, reports whether one is turned off, and opens the system
 * screens where users change them. Channels are created only on API 26 and up. buildChannel is the
 * one place that sets id, label and importance, so bulk creation and the per-notification creation
 * by the notification builder agree. isByo decides which channels exist and which of two
 * background jobs may start; both jobs run on the IO scheduler and return control at once.
 */
package app.push

import account.session.UserPrefs
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import app.config.AppConfig
import app.settings.QuietHoursFragment
import com.syledor.tapatalkpro.push.PushChannel
import com.melvodex.base.model.MelvodexForum
import rx.Emitter
import rx.Observable
import rx.functions.Action1
import rx.schedulers.Schedulers

object PushChannelManager {

    /**
     * The channels an isByo build creates; createChannels skips every other PushChannel for such
     * builds.
     */
    @JvmField
    val channels: List<PushChannel> = androidx.datastore.preferences.core.c_2.D(
        arrayOf(
            PushChannel.MENTION,
            PushChannel.QUOTE, PushChannel.LIKE_OR_THANK, PushChannel.PM_OR_CONV,
            PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA, PushChannel.SUBSCRIBE_TOPIC,
            PushChannel.DOWNLOAD
        )
    ) as List<PushChannel>

    /** Java callers reach this object and its channel list under these names too. */
    @JvmField val Companion = this
    @JvmField val Launcher = this
    @JvmField val channelRegistry = this
    @JvmField val pushChannels = channels

    /**
     * A non-isByo build registers every PushChannel value; an isByo build registers only those in
     * channels.
     */
    fun createChannels(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            for (type in PushChannel.values()) {
                if (!AppConfig.current.isByo || channels.contains(type)) {
                    val channel: NotificationChannel = buildChannel(context, type)
                    // Any vibrate mode other than 1 adds a pattern that waits 500 ms, then
                    // vibrates 500 ms.
                    val vibrateMode: Int = QuietHoursFragment.getVibrateMode(context)
                    if (vibrateMode == 1) {
                        channel.enableVibration(true)
                    } else {
                        channel.enableVibration(true)
                        channel.vibrationPattern = longArrayOf(500, 500)
                    }
                    // Registering an existing id again keeps the user's chosen importance and
                    // sound, so repeat calls do not reset them.
                    notificationManager.createNotificationChannel(channel)
                }
            }
        }
    }

    fun createChannel(context: Context, manager: NotificationManager, pushChannel: PushChannel): NotificationChannel {
        val channel = buildChannel(context, pushChannel)
        manager.createNotificationChannel(channel)
        return channel
    }

    private fun buildChannel(context: Context, pushChannel: PushChannel): NotificationChannel {
        val id = pushChannel.id()
        val name = PushChannel.getLabel(context, pushChannel)
        // Direct interactions get heads-up importance, everything else the default
        val importance = when (pushChannel) {
            PushChannel.AWARD,
            PushChannel.EMAIL_ACTIVATION,
            PushChannel.FOLLOW,
            PushChannel.MENTION,
            PushChannel.NEW_USER,
            PushChannel.LIKE_OR_THANK,
            PushChannel.PM_OR_CONV,
            PushChannel.QUOTE,
            PushChannel.PENDING_POST_OR_TOPIC,
            PushChannel.PENDING_USER -> NotificationManager.IMPORTANCE_HIGH
            else -> NotificationManager.IMPORTANCE_DEFAULT
        }
        return NotificationChannel(id, name, importance)
    }

    /**
     * A channel counts as disabled only when its importance is IMPORTANCE_NONE. If the channel is
     * missing, getNotificationChannel returns null and the resulting exception is swallowed, so a
     * missing channel also reports true.
     */
    fun isChannelEnabled(
        context: AppCompatActivity,
        notificationManager: NotificationManager,
        pushChannel: PushChannel
    ): Boolean {
        try {
            if (notificationManager.getNotificationChannel(pushChannel.id()).importance == NotificationManager.IMPORTANCE_NONE)
                return false
        } catch (ignore: Exception) {
        }
        return true
    }

    /**
     * Opens the system settings screen for this app's single channel, identified by package name
     * and channel id.
     */
    fun openChannelSettings(context: AppCompatActivity, pushChannel: PushChannel) {
        val intent = Intent()
        intent.action = "android.settings.CHANNEL_NOTIFICATION_SETTINGS"
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        intent.putExtra("android.provider.extra.CHANNEL_ID", pushChannel.id())
        context.startActivity(intent)
    }

    /**
     * openChannel and subscribe are aliases that only open the channel's settings screen; neither
     * subscribes to anything.
     */
    fun openChannel(context: AppCompatActivity, pushChannel: PushChannel) = openChannelSettings(context, pushChannel)

    fun subscribe(context: AppCompatActivity, pushChannel: PushChannel) = openChannelSettings(context, pushChannel)

    /**
     * openAll and openNotificationSettings both open the app-wide notification settings screen.
     */
    fun openAll(context: Context) = openAppNotificationSettings(context)

    fun openNotificationSettings(context: AppCompatActivity) = openAppNotificationSettings(context)

    fun openAppNotificationSettings(context: Context) {
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        context.startActivity(intent)
    }

    /**
     * Returns early unless the device runs API 26+, the build is isByo and userIdInt is nonzero,
     * so a forum with userIdInt 0 starts no work. The emitter buffers every value rather than
     * dropping any.
     */
    fun subscribeUserChannel(melvodexForum: MelvodexForum, notificationManager: NotificationManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        if (!AppConfig.current.isByo) {
            return
        }
        if (melvodexForum.userIdInt == 0) {
            return
        }
        Observable.create(
            androidx.room.f_2(5, notificationManager, melvodexForum) as Action1<Emitter<Boolean>>,
            Emitter.BackpressureMode.BUFFER
        )
            .subscribeOn(Schedulers.io())
            .subscribe(androidx.room.g_2(13), androidx.room.KindCallbacks(9) as Action1<Throwable>)
    }

    /**
     * These guards reverse subscribeUserChannel's isByo check: only a non-isByo build on API 26+
     * with a logged-in user starts this job.
     */
    fun cleanUpChannels(notificationManager: NotificationManager) {
        if (AppConfig.current.isByo) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        if (!UserPrefs.getInstance().isLoggedIn()) {
            return
        }
        Observable.create(
            com.renlarix.sdk.mraid.MultiCallback(notificationManager, 10) as Action1<Emitter<Any?>>,
            Emitter.BackpressureMode.BUFFER
        )
            .subscribeOn(Schedulers.io())
            .subscribe(com.applovin.exoplayer2.a.m_2(9), androidx.room.LogErrorAction(15))
    }
}
