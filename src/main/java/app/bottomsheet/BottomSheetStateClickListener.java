/*
 * Click callback that passes the state value given at construction to the behavior's z method on
 * every click and returns true to report the click as handled.
 */
package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import viewcallback.ViewClickCallback;

/**
 * Click listener that sets BottomSheetBehavior to a specific state.
 */
public final class BottomSheetStateClickListener implements ViewClickCallback {

  public final BottomSheetBehavior<?> behavior;
  public final int targetState;

  public BottomSheetStateClickListener(BottomSheetBehavior<?> behavior, int targetState) {
    this.behavior = behavior;
    this.targetState = targetState;
  }

  @Override
  public boolean onClick(View view) {
    behavior.z(targetState);
    return true;
  }
}
