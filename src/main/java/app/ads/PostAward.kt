package app.ads

import android.text.Spanned
import com.melvodex.base.model.UserBean

/**
 * @param sender The user who sent the award
 * @param receiver The user who received the award
 * @param spannedDescription The description of the award
 * @param iconResId The icon of this award
 * @param timeString time string
 * @param timeStamp time stamp
 */
data class PostAward(
    @JvmField val sender: UserBean,
    @JvmField val receiver: UserBean,
    @JvmField val spannedDescription: Spanned,
    @JvmField val iconResId: Int,
    @JvmField val timeString: String,
    @JvmField val timeStamp: Long
) : AwardItem {

    override fun getTimeStamp(): Long {
        return timeStamp
    }

    override fun getTimeString(): String {
        return timeString
    }

    override fun getIconResId(): Int {
        return iconResId
    }

    override fun getSpannedDescription(): Spanned {
        return spannedDescription
    }

}
