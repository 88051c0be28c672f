/*
 * Validation hook for the color picker controller that reports the input as invalid while the
 * settings activity lacks storage permission.
 */
package com.syledor.tapatalkpro.forum.createforum;

import app.util.PermissionUtil;
import com.syledor.tapatalkpro.ui.ColorPickerController;

public final class ActivityValidationPredicate implements ColorPickerController.ValidationListener {

  public final NewGroupSettingsActivity.SettingsItemListener listener;

  public ActivityValidationPredicate(NewGroupSettingsActivity.SettingsItemListener listener) {
    this.listener = listener;
  }

  @Override
  public final boolean isInvalid() {
    // Negating the check gives false (valid) when permission is granted and true when it is
    // missing.
    return !PermissionUtil.checkStoragePermission(listener.activity.self, null);
  }
}
