/*
 * Acts as the image-load callback for a push whose image becomes the notification's large icon
 * beside the text. It works like the big-picture handler: a bitmap result is shown as the icon,
 * and a failed load or a drawable that is not a BitmapDrawable falls back to the handler's plain
 * notification with the same arguments.
 */
package app.push

import android.app.PendingIntent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.avatar2.ImageLoadCallback
import com.syledor.tapatalkpro.push.PushChannel

class PushBitmapHandler(
    val handler: PushIntentHandler,
    val title: String, val content: String,
    val pendingIntent: PendingIntent, val notificationId: Int,
    val channel: PushChannel, val actions: List<PushAction>?
) : ImageLoadCallback<Drawable> {

    override fun onError(imageUrl: String) {
        handler.showNotification(title, content, pendingIntent, notificationId, channel, actions)
    }

    override fun onSuccess(data: Drawable, imageUrl: String) {
        if (data is BitmapDrawable) {
            PushNotificationBuilder(
                handler.context,
                title,
                content,
                pendingIntent,
                notificationId
            ).apply {
                pushChannel = channel
                icon = data.bitmap
                targets = actions
                show()
            }
        } else {
            handler.showNotification(title, content, pendingIntent, notificationId, channel, actions)
        }
    }
}
