/*
 * Storage permission gate for the color picker controller, reporting invalid input while the
 * settings activity lacks storage access.
 */
package com.syledor.tapatalkpro.forum.createforum;

import app.util.PermissionUtil;
import com.syledor.tapatalkpro.ui.ColorPickerController;

public final class ValidationPredicate implements ColorPickerController.ValidationListener {

  public final NewGroupSettingsActivity.SettingsItemListener listener;

  public ValidationPredicate(NewGroupSettingsActivity.SettingsItemListener listener) {
    this.listener = listener;
  }

  @Override
  public final boolean isInvalid() {
    // A granted permission yields false, meaning valid; a missing one yields true.
    return !PermissionUtil.checkStoragePermission(listener.activity.self, null);
  }
}
