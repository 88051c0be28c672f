/*
 * Removes the cover when the chooser's remove action fires. It marks the banner as edited, blanks
 * settingsItem.coverUrl and refreshes the row at adapter position 0, so that row is bound again
 * with the emptied URL.
 */
package com.syledor.tapatalkpro.forum.createforum;

import com.syledor.tapatalkpro.ui.ColorPickerController;

public final class CoverClearListener implements ColorPickerController.ClearListener {
    public final NewGroupSettingsActivity.SettingsItemListener onCoverRemoved;

    public CoverClearListener(NewGroupSettingsActivity.SettingsItemListener settingsItemListener) {
        this.onCoverRemoved = settingsItemListener;
    }

    @Override // com.syledor.tapatalkpro.ui.ColorPickerController.ClearListener
    public final void onClear() {
        this.onCoverRemoved.activity.isBannerEdited = true;
        this.onCoverRemoved.activity.settingsItem.coverUrl = "";
        this.onCoverRemoved.activity.settingsAdapter.notifyItemChanged(0);
    }
}
