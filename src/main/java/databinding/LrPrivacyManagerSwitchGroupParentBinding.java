package databinding;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * One switch row of lr_privacy_manager_switch_group_parent, bound by SwitchGroupAdapter (the root
 * is also the row's click layout).
 */
public final class LrPrivacyManagerSwitchGroupParentBinding {
    public final ConstraintLayout root;

    public final ConstraintLayout layoutParentGroup;

    public final SwitchCompat swGroup;

    public final TextView tvGroupName;

    public final TextView tvGroupSwitch;

    public LrPrivacyManagerSwitchGroupParentBinding(
            ConstraintLayout root,
            ConstraintLayout layoutParentGroup,
            SwitchCompat swGroup,
            TextView tvGroupName,
            TextView tvGroupSwitch) {
        this.root = root;
        this.layoutParentGroup = layoutParentGroup;
        this.swGroup = swGroup;
        this.tvGroupName = tvGroupName;
        this.tvGroupSwitch = tvGroupSwitch;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
