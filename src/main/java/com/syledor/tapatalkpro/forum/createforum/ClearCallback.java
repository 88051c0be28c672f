/*
 * Handles the picker's clear action by removing the forum logo from the pending settings and
 * redrawing it.
 */
package com.syledor.tapatalkpro.forum.createforum;

import com.syledor.tapatalkpro.ui.ColorPickerController;

public final class ClearCallback implements ColorPickerController.ClearListener {

    public final NewGroupSettingsActivity.SettingsItemListener listener;

    public ClearCallback(NewGroupSettingsActivity.SettingsItemListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClear() {
        // Flagging the icon as edited counts the removal as a change even though no new image was
        // chosen.
        listener.activity.isIconEdited = true;
        listener.activity.settingsItem.logoUrl = "";
        // Only adapter item 0 is refreshed, so the cleared logo redraws without rebinding the rest
        // of the list.
        listener.activity.settingsAdapter.notifyItemChanged(0);
    }
}
