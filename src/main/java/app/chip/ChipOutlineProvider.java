/*
 * Gives a Chip's view the outline of its ChipDrawable, so the shadow and clipping follow the
 * chip's shape; when the chip has no drawable, the outline is made fully transparent.
 */
package app.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider {
	public final Chip chip;

	public ChipOutlineProvider(Chip chip) {
		this.chip = chip;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public final void getOutline(View view, Outline outline) {
		// Assumes the drawable is a ChipDrawable; a null drawable passes the cast and reaches the
		// else branch.
		ChipDrawable delegate = (ChipDrawable) chip.getChipDrawable();
		if (delegate != null) {
			delegate.getOutline(outline);
		} else {
			outline.setAlpha(0f);
		}
	}
}
