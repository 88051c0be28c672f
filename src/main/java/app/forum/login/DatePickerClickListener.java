/*
 * Click listener that opens a date picker seeded with the holder's stored date. When the user
 * picks a date, it stores that date and writes it into the input in the field's format.
 */
package app.forum.login;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import app.util.TimeUtils;

public final class DatePickerClickListener implements View.OnClickListener {
    public final CustomFieldHolder owner;

    public DatePickerClickListener(CustomFieldHolder customFieldHolder) {
        this.owner = customFieldHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomFieldHolder customFieldHolder = this.owner;
        // A new DatePickerDialog opens on every click. It takes a month counted from 0, so the
        // stored month is passed minus one; for example, a stored 3 opens on the third month.
        new DatePickerDialog(customFieldHolder.activity, new DatePickerDialog.OnDateSetListener() {
            @Override // android.app.DatePickerDialog.OnDateSetListener
            public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                CustomFieldHolder customFieldHolder2 = DatePickerClickListener.this.owner;
                customFieldHolder2.year = year;
                // The picker reports months from 0 and the holder keeps them from 1, so index 11
                // is stored as 12 and formatDate also gets 12.
                customFieldHolder2.month = month + 1;
                customFieldHolder2.day = dayOfMonth;
                DatePickerClickListener.this.owner.input.setText(TimeUtils.formatDate(year, customFieldHolder2.month, dayOfMonth, customFieldHolder2.field.format));
            }
        }, customFieldHolder.year, customFieldHolder.month - 1, customFieldHolder.day).show();
    }
}
