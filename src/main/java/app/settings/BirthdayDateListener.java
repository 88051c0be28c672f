/*
 * Handles the date picked for the account birthday. It stores the year, one-based month and day in
 * three activity fields, formats them into a date string and sends it through AvatarManager's
 * holder instance. It then redraws the adapter row keyed "birth" and shows a success toast.
 */
package app.settings;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.syledor.tapatalkpro.settings.AccountSettingsAdapter;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;
import com.melvodex.iap.R;

import app.forum.model.AvatarManager;
import app.util.TimeUtils;
import app.util.ToastUtils;

/** Date callback for editing birthday. */
public final class BirthdayDateListener implements DatePickerDialog.OnDateSetListener {

    public final MelvodexAccountSettingsActivity activity;

    public BirthdayDateListener(MelvodexAccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.lastSelectedPosition = year;
        // DatePicker months are zero-based, so 1 is added; March arrives as 2 and is stored and
        // formatted as 3.
        activity.lastScrollPosition = monthOfYear + 1;
        activity.lastEventType = dayOfMonth;
        monthOfYear = activity.lastScrollPosition;
        String birthday = TimeUtils.formatDate(year, monthOfYear, dayOfMonth, "");
        // AvatarManager is initialised with the activity before its holder instance is used.
        AvatarManager.init(activity.self);
        AvatarManager.Holder.INSTANCE.updateBirthday(birthday, "");
        AccountSettingsAdapter adapter = activity.accountSettingsAdapter;
        adapter.notifyItemChanged(adapter.items.indexOf("birth"));
        ToastUtils.show(activity.self.getString(R.string.birthday_update_success));
    }
}
