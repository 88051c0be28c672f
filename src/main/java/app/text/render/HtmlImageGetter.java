package app.text.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.melvodex.postlib.R;

/**
 * Resolves an image source to the drawable resource of the same name,
 * falling back to the default smiley.
 */
public final class HtmlImageGetter implements Html.ImageGetter {
	public final Context context;

	public HtmlImageGetter(Context context) {
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String url) {
		// A null source is treated as empty, so the replaceAll below does not throw.
		url = url == null ? "" : url;
		// "emojiN.png" maps to the resource name "emojiN"
		url = url.replaceAll("(emoji\\d{1,4})\\.png", "$1");

		Resources resources = context.getResources();
		// getIdentifier returns 0 when no drawable has this name, and the default smiley is used
		// instead.
		int id = resources.getIdentifier(context.getPackageName() + ":" + "drawable/" + url, null, null);
		Drawable drawable = resources.getDrawable(id == 0 ? R.drawable.tap_smile : id);
		if (drawable != null) {
			// ImageSpan sizes itself from the drawable bounds, so they are set to the intrinsic
			// size.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}
}
