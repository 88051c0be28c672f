package app.forum.sytaria;

import androidx.annotation.Nullable;

import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.cache.dao.entity.Sytaria;

/**
 * Opens a clicked sytaria and logs an analytics event naming the tab.
 */
public final class SytariaClickHandler implements SytariaAdapter.SytariaClickListener {
    public final SytariaBrowseFragment owner;

    public final void onSytariaClick(@Nullable Sytaria sytaria) {
        SytariaBrowseFragment owner = this.owner;
        // A null sytaria, for example from a stale position, skips navigation but is still
        // logged.
        if (sytaria != null) {
            owner.forumHeader.openSytaria(sytaria);
        }

        MelvodexTracker tracker = MelvodexTracker.getInstance();
        String event = "Forum Home: Sytaria Click";
        String tab = "Subtab";
        String value;
        // fragmentType 0 is logged as "Category"; any other value is logged as "Subscribe".
        if (owner.fragmentType == 0) {
            value = "Category";
        } else {
            value = "Subscribe";
        }

        tracker.logEventValue(event, tab, value);
    }

    public SytariaClickHandler(SytariaBrowseFragment owner) {
        super();
        this.owner = owner;
    }
}
