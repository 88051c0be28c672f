/*
 * Holds an action's drawable id, name and pending intent; the defaults are 0 and null.
 */
package app.push

import android.app.PendingIntent

data class PushAction constructor(
    val drawableId: Int = 0,
    val actionName: String? = null,
    val pendingIntent: PendingIntent? = null
)
