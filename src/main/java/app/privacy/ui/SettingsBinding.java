package app.privacy.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds every view of the settings screen: four expandable headers, four lists, two switches and
 * several texts.
 */
public final class SettingsBinding {
    public final View root;

    public final ProgressBar progress;

    public final ExpandableBinding detailHeader1;

    public final RecyclerView list1;

    public final ExplanationBinding explanation;

    public final TextView titleText;

    public final TextView descText;

    public final ConstraintLayout container;

    public final ExpandableBinding detailHeader2;

    public final RecyclerView list2;

    public final ExpandableBinding detailHeader3;

    public final RecyclerView list3;

    public final TitleDescBinding footer;

    public final TextView header1;

    public final TextView header2;

    public final RecyclerView list4;

    public final SwitchCompat switchA;

    public final SwitchCompat switchB;

    public final TextView header3;

    public final TextView actionText;

    public final TextView saveText;

    public final TextView extraText;

    public final ExpandableBinding detailHeader4;

    /**
     * Arguments are positional and many share a type, so swapping two TextViews or RecyclerViews
     * still compiles; keep the order in step with callers.
     */
    public SettingsBinding(
            ConstraintLayout rootView,
            View root,
            ProgressBar progress,
            ExpandableBinding detailHeader1,
            RecyclerView list1,
            ExplanationBinding explanation,
            TextView titleText,
            TextView descText,
            ConstraintLayout container,
            ExpandableBinding detailHeader2,
            RecyclerView list2,
            ExpandableBinding detailHeader3,
            RecyclerView list3,
            TitleDescBinding footer,
            TextView header1,
            TextView header2,
            RecyclerView list4,
            SwitchCompat switchA,
            SwitchCompat switchB,
            TextView header3,
            TextView actionText,
            TextView saveText,
            TextView extraText,
            ExpandableBinding detailHeader4) {
        // The rootView argument is not stored; root is a separate View.
        this.root = root;
        this.progress = progress;
        this.detailHeader1 = detailHeader1;
        this.list1 = list1;
        this.explanation = explanation;
        this.titleText = titleText;
        this.descText = descText;
        this.container = container;
        this.detailHeader2 = detailHeader2;
        this.list2 = list2;
        this.detailHeader3 = detailHeader3;
        this.list3 = list3;
        this.footer = footer;
        this.header1 = header1;
        this.header2 = header2;
        this.list4 = list4;
        this.switchA = switchA;
        this.switchB = switchB;
        this.header3 = header3;
        this.actionText = actionText;
        this.saveText = saveText;
        this.extraText = extraText;
        this.detailHeader4 = detailHeader4;
    }
}
