/*
 * Recomputes a bottom sheet view's padding each time the insets callback a runs, copying values
 * from the incoming insets into fields of the behavior. Three behavior flags, m, n and o,
 * independently decide whether the bottom, left and right padding are replaced, and the insets are
 * always returned unchanged.
 */
package app.bottomsheet;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.a1_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.m_2;

/**
 * Listener for window insets on bottom sheet views.
 * Applies bottom/left/right padding insets when behavior flags are enabled.
 */
public final class BottomSheetInsetsListener implements m_2.b_2 {

  public final BottomSheetBehavior<?> behavior;
  public final boolean applyBottomInset;

  public BottomSheetInsetsListener(BottomSheetBehavior<?> behavior, boolean applyBottomInset) {
    this.behavior = behavior;
    this.applyBottomInset = applyBottomInset;
  }

  @NonNull
  @Override
  public a1_2 a(
      View view, a1_2 insets, m_2.c_2 initialPadding) {
    // Stored before any flag check, so it is refreshed on every callback.
    behavior.r = insets.d();
    boolean isLayoutRtl = m_2.d(view);
    int bottomPadding = view.getPaddingBottom();
    int leftPadding = view.getPaddingLeft();
    int rightPadding = view.getPaddingRight();

    if (behavior.m) {
      behavior.q = insets.a();
      // Bottom padding becomes the inset value just stored in q plus the initial bottom padding,
      // e.g. 48 + 16 = 64; without the flag the view's current bottom padding is kept.
      bottomPadding = behavior.q + initialPadding.d;
    }
    if (behavior.n) {
      // When m_2.d reports true, the initial padding fields a and c swap which side they feed.
      leftPadding = (isLayoutRtl ? initialPadding.c : initialPadding.a) + insets.b();
    }
    if (behavior.o) {
      rightPadding = (isLayoutRtl ? initialPadding.a : initialPadding.c) + insets.c();
    }
    // Top padding is passed through from the view, so only the three flagged edges can change.
    view.setPadding(leftPadding, view.getPaddingTop(), rightPadding, bottomPadding);
    if (applyBottomInset) {
      behavior.k = insets.a.f().d;
    }
    if (behavior.m || applyBottomInset) {
      behavior.I();
    }
    return insets;
  }
}
