package app.settings;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** A line between the rows of a settings list. */
public final class SettingsItemDecoration extends DividerItemDecoration {

    public SettingsItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
