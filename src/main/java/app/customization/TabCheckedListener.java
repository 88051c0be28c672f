/*
 * Copies a checkbox change into the tab bean's shown-locally flag, but only while the box is
 * pressed, so programmatic setChecked calls, such as those made when a recycled row is rebound,
 * leave the bean alone.
 */
package app.customization;

import android.widget.CompoundButton;

import com.melvodex.base.forum.tab.CustomizationTabBean;

public final class TabCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final CustomizationTabBean tab;

    public TabCheckedListener(CustomizationTabBean tab) {
        this.tab = tab;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed()) {
            tab.setIsShowByLocal(isChecked);
        }
    }
}
