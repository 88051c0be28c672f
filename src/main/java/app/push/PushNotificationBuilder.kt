/*
 * Builds and posts one notification from a title and content, with an optional channel, icon, big
 * picture and action list set as properties after construction and before show(). show() converts
 * the content to plain text and applies big-text style, then swaps in big-picture style when a
 * picture is present. On API 26+ it makes sure the channel exists and takes its sound from it.
 * Older versions read ringtone, sound and vibration from shared preferences, and both paths honour
 * quiet hours.
 */
package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import androidx.core.app.NotificationCompat
import app.byo.ByoLicenseChecker
import app.config.AppConfig
import app.settings.QuietHoursFragment
import app.util.HtmlFormatUtils
import com.syledor.tapatalkpro.push.PushChannel
import com.syledor.tapatalkpro.push.PushImportance
import com.melvodex.volvocarsclub.R

class PushNotificationBuilder(
    val context: Context,
    val title: String,
    val content: String,
    val pendingIntent: PendingIntent,
    val notificationId: Int
) {
    var pushChannel: PushChannel? = null
    var icon: Bitmap? = null
    var bigPicture: Bitmap? = null
    var targets: List<PushAction>? = null

    init {
        val importance = PushImportance.IMPORTANCE_NONE
    }

    val ticker: String = title

    fun show() {
        val messageText = HtmlFormatUtils.toPlainText(content)
        // The "Melvodex" fallback only reaches the builder. The API 26+ branch below still needs
        // pushChannel.
        val channelId = pushChannel?.id() ?: "Melvodex"
        val builder = NotificationCompat.Builder(context, channelId).apply {
            // Title, ticker, big text and summary are all cut to the builder's length limit.
            setContentTitle(title)
            setContentText(messageText)
        }
        builder.setTicker(ticker)
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.setBigContentTitle(title)
        bigTextStyle.bigText(messageText)
        builder.setStyle(bigTextStyle)
        builder.setColor(ByoLicenseChecker.getColorStyle(context))
        builder.setSmallIcon(
            if (AppConfig.current.isByo) R.drawable.byo_push_icon else R.drawable.stat_sms)
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)
        // icon and bigPicture are vars, so they are copied to locals for Kotlin to smart-cast them
        // to non-null.
        val largeIcon = icon
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon)
        }
        val picture = bigPicture
        if (picture != null) {
            // A picture with no icon doubles as the collapsed large icon, while bigLargeIcon(null)
            // hides it once expanded.
            if (icon == null) {
                builder.setLargeIcon(picture)
            }
            val style = NotificationCompat.BigPictureStyle()
            style.bigLargeIcon(null)
            style.bigPicture(bigPicture)
            style.setBigContentTitle(title)
            style.setSummaryText(messageText)
            // This setStyle replaces the big-text style set above, so with a picture the long text
            // shows only as the summary line.
            builder.setStyle(style)
        }
        targets?.forEach {
            builder.addAction(0, null, null)
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PushChannelManager.createChannel(context, notificationManager, pushChannel!!)
            var channel: NotificationChannel? = null
            try {
                channel = notificationManager.getNotificationChannel(pushChannel!!.id())
            } catch (ignore: Exception) {
            }
            if (channel != null) {
                // On API 26+ the channel's own sound and vibration settings govern playback.
                // During quiet hours the notification is marked silent instead of taking the
                // channel sound.
                if (!QuietHoursFragment.isQuietHours(context)) {
                    builder.setSound(channel.sound)
                } else {
                    builder.setSilent(true)
                }
                builder.setVibrate(longArrayOf(500, 500))
            }
        } else {
            // Without channels, sound comes from the melvodex_ringtone preference, which defaults
            // to the system notification sound.
            val ringtonePreference = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(
                    "melvodex_ringtone",
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()
                )
            var soundUri: Uri? = ringtonePreference?.let { Uri.parse(it) }
            val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val setQuietingMode = !PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("melvodex_sound", true)
            val muteSystem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                am.ringerMode == AudioManager.RINGER_MODE_SILENT
            else
                am.ringerMode == AudioManager.RINGER_MODE_SILENT || setQuietingMode
            // For example, with melvodex_sound false and a normal ringer, setQuietingMode and
            // muteSystem are true and the notification plays no sound; quiet hours silence it the
            // same way.
            if (muteSystem || QuietHoursFragment.isQuietHours(context))
                soundUri = null
            if (soundUri != null) {
                builder.setSound(soundUri)
            }
            // Vibrate mode 1 clears the pattern; any other mode waits 500 ms and then vibrates 500
            // ms.
            if (QuietHoursFragment.getVibrateMode(context) == 1) {
                builder.setVibrate(null)
            } else {
                builder.setVibrate(longArrayOf(500, 500))
            }
        }
        notificationManager.notify(notificationId, builder.build())
    }
}
