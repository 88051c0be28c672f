/*
 * Turns a membership status into the label of the action offered for it: unapproved gives
 * approve_membership, inactive gives active_membership and banned gives lift_ban.
 */
package app.membership;

import android.content.Context;

import com.melvodex.iap.R;

import app.util.StringUtils;

public final class MembershipStatusText {

    public static String getStatusLabel(Context context, String status) {
        // This check comes before the switch, which would throw on a null String. Statuses not
        // listed also return an empty string.
        if (StringUtils.isEmpty(status)) return "";
        switch (status) {
            case "unapproved":
                return context.getString(R.string.approve_membership);
            case "inactive":
                return context.getString(R.string.active_membership);
            case "banned":
                return context.getString(R.string.lift_ban);
            default:
                return "";
        }
    }
}
