/*
 * Passes a color chosen in the picker to a server update of one forum option. It applies the color
 * to the option view at once, then sends the hex value through the settings updater with a
 * callback that finishes the change.
 */
package com.syledor.tapatalkpro.forum.createforum;

import com.syledor.tapatalkpro.view.ForumUpdateOption;

public final class ColorOptionListener implements ColorPickerHelper.ColorPickerListener {

  public final ForumUpdateOption forumOption;
  public final ManageGroupActivity activity;

  public ColorOptionListener(ManageGroupActivity activity, ForumUpdateOption forumOption) {
    this.activity = activity;
    this.forumOption = forumOption;
  }

  @Override
  public final void onColorSelected(String hex, Integer colorValue) {
    // This is set before the request, so the option shows the new color while the update is still
    // in flight.
    forumOption.setIconBackgroundColor(colorValue);
    activity.settingsUpdater.updateForum(
        ForumSettingsUpdater.ForumUpdateRequest.create(ManageGroupActivity.getOptionType(forumOption), hex),
        new ColorUpdateCallback(this, colorValue, hex));
  }

  @Override
  public final void onColorPreview(String hex, Integer colorValue) {}
}
