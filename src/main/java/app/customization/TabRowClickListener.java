/*
 * When a tab row is tapped, this flips its checkbox and writes the new state to the tab bean
 * directly, because TabCheckedListener skips changes that were not made by pressing the box
 * itself.
 */
package app.customization;

import android.view.View;

import com.melvodex.base.forum.tab.CustomizationTabBean;

public final class TabRowClickListener implements View.OnClickListener {

    public final CustomizationTabAdapter.TabViewHolder holder;
    public final CustomizationTabBean tab;

    public TabRowClickListener(CustomizationTabAdapter.TabViewHolder holder, CustomizationTabBean tab) {
        this.holder = holder;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        boolean bool = holder.checkBox.isChecked();
        tab.setIsShowByLocal(bool);
    }
}
