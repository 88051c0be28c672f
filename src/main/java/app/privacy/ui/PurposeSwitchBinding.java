/*
 * Holds the twelve view references of one purpose row so the adapter can set texts and switches
 * without looking views up again. The constructor fills every field once and nothing reassigns
 * them. getRoot returns the same ConstraintLayout that was passed in as root.
 */
package app.privacy.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * One purpose row (lr_privacy_manager_purpose_switch_layout), bound by PrivacyManagerAdapter:
 * title, description, legal text, and the consent and legitimate-interest switches.
 */
public final class PurposeSwitchBinding {
    public final ConstraintLayout root;

    public final View divider;

    public final TextView legalDesc;

    public final TextView desc;

    public final TextView legIntOnText;

    public final SwitchCompat legIntSwitch;

    public final TextView legIntText;

    public final SwitchCompat consentSwitch;

    public final TextView consentText;

    public final TextView legalText;

    public final TextView title;

    public final TextView alwaysOnText;

    /**
     * Stores each reference exactly as passed, with no checks. A null argument therefore only
     * shows up later, when the adapter touches that field.
     */
    public PurposeSwitchBinding(
            ConstraintLayout root,
            View divider,
            TextView legalDesc,
            TextView desc,
            TextView legIntOnText,
            SwitchCompat legIntSwitch,
            TextView legIntText,
            SwitchCompat consentSwitch,
            TextView consentText,
            TextView legalText,
            TextView title,
            TextView alwaysOnText) {
        this.root = root;
        this.divider = divider;
        this.legalDesc = legalDesc;
        this.desc = desc;
        this.legIntOnText = legIntOnText;
        this.legIntSwitch = legIntSwitch;
        this.legIntText = legIntText;
        this.consentSwitch = consentSwitch;
        this.consentText = consentText;
        this.legalText = legalText;
        this.title = title;
        this.alwaysOnText = alwaysOnText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
