/*
 * Html image getter that reads each img source as a drawable resource id and sizes the drawable to
 * the text view's text size.
 */
package app.text.render;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.melvodex.base.view.NewTitleTextView;

import compat.ColorCompat;

public final class PollIconImageGetter implements Html.ImageGetter {

	public final TextView textView;
	public final float textSize;

	public PollIconImageGetter(NewTitleTextView fTextView, float textSize) {
		this.textView = fTextView;
		this.textSize = textSize;
	}

	@Override
	public Drawable getDrawable(String source) {
		// A source that is not numeric throws NumberFormatException.
		int id = Integer.valueOf(source);
		Drawable d = ColorCompat.getDrawable(textView.getContext(), id);
		// The bounds are square with side textSize / 1.1, so 22 px text gives a 20 px icon.
		d.setBounds(0, 0, (int) (textSize / 1.1), (int) (textSize / 1.1));
		return d;
	}
}
