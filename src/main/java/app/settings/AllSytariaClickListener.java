package app.settings;

import android.view.View;

import com.syledor.tapatalkpro.settings.AllSytariaListActivity;

/**
 * Opens the sytaria list of the owning activity, passing null and true to openSytaria.
 */
public final class AllSytariaClickListener implements View.OnClickListener {
    public final AllSytariaListActivity activity;

    public AllSytariaClickListener(AllSytariaListActivity allSytariaListActivity) {
        this.activity = allSytariaListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AllSytariaListActivity.openSytaria(this.activity, null, true);
    }
}
