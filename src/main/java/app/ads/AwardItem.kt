/*
 * Common read-only view of an award: its time, icon resource and styled description.
 */
package app.ads

import android.text.Spanned

interface AwardItem {
    public fun getTimeStamp(): Long;

    public fun getTimeString(): String;

    public fun getIconResId(): Int;

    public fun getSpannedDescription(): Spanned;
}
