/*
 * Toggles a spoiler block open or closed on each click. It switches the container between VISIBLE
 * and GONE and sets the arrow icon to its expand or collapse drawable, in the light or dark
 * variant for the theme. The label text depends on the new state and on whether the spoiler
 * element has a name.
 */
package app.text.render;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.postlib.R;
import com.melvodex.postlib.model.BBcodeUtil;

import app.base2.BaseActivity;
import app.util.StringUtils;
import app.util.ThemeDrawables;

public final class SpoilerToggleListener implements View.OnClickListener {
	public final LinearLayout container;
	public final ImageView arrowIcon;
	public final Activity activity;
	public final BBcodeUtil.BBElement element;
	public final TextView toggleLabel;

	public SpoilerToggleListener(LinearLayout container, ImageView arrowIcon,
			BaseActivity activity, BBcodeUtil.BBElement element, TextView toggleLabel) {
		this.container = container;
		this.arrowIcon = arrowIcon;
		this.activity = activity;
		this.element = element;
		this.toggleLabel = toggleLabel;
	}

	@Override
	public void onClick(View v) {
		// Only GONE counts as closed. An INVISIBLE container is treated as open, so a click hides
		// it.
		if (container.getVisibility() == View.GONE) {
			arrowIcon.setImageResource(ThemeDrawables.getThemedInt(activity,
					R.drawable.spoiler_status_expand, R.drawable.spoiler_status_expand_dark));
			container.setVisibility(View.VISIBLE);
			// A named spoiler shows hide_upper while open and its own name while closed. An
			// unnamed spoiler uses hide_spoiler and show_spoiler.
			if (StringUtils.isNotEmpty(element.getName())) {
				toggleLabel.setText(activity.getString(R.string.hide_upper));
			}else{
				toggleLabel.setText(R.string.hide_spoiler);
			}
		} else {
			arrowIcon.setImageResource(ThemeDrawables.getThemedInt(activity,
					R.drawable.spoiler_status_collapse, R.drawable.spoiler_status_collapse_dark));
			container.setVisibility(View.GONE);
			if (StringUtils.isNotEmpty(element.getName())) {
				toggleLabel.setText(element.getName());
			}else{
				toggleLabel.setText(R.string.show_spoiler);
			}
		}
	}
}
