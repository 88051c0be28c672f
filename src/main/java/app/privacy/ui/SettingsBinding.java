/*
 * Inflates the vendor details layout and binds 23 child views by id. Four children are further
 * bound as expandable headers, one as an explanation block and one as a title-description block.
 * The fields have generic names, and each get-method returns one of them under its layout id name,
 * so the getters show which view is which. getRoot and getCdParent both return rootView.
 */
package app.privacy.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selmemex.mobilesdk.R;

public final class SettingsBinding {
    public final ConstraintLayout rootView;

    public final View dividerView;

    public final ProgressBar progress;

    /**
     * Bound from pmVdFirstExpandableTitle. detailHeader2, detailHeader3 and detailHeader4 come
     * from the second, third and disclosure expandable titles.
     */
    public final ExpandableBinding detailHeader1;

    public final RecyclerView list1;

    public final ExplanationBinding explanation;

    /**
     * Bound to pmVdLegitimeInterestTv, while descText below is pmVdNameTv.
     */
    public final TextView titleText;

    public final TextView descText;

    public final ConstraintLayout container;

    public final ExpandableBinding detailHeader2;

    public final RecyclerView list2;

    public final ExpandableBinding detailHeader3;

    public final RecyclerView list3;

    /**
     * TitleDescBinding built from the pmVdTitleLayout child.
     */
    public final TitleDescBinding footer;

    /**
     * header1 is pmVdVendorConsentTv, header2 is pmVdViewPrivacyPolicyLink and header3 is
     * tvLegIntAlwaysOn.
     */
    public final TextView header1;

    public final TextView header2;

    /**
     * Bound to rvVdDisclosure.
     */
    public final RecyclerView list4;

    /**
     * switchA is svVendorConsent and switchB is svVendorLegitimateInterest.
     */
    public final SwitchCompat switchA;

    public final SwitchCompat switchB;

    public final TextView header3;

    /**
     * actionText is tvPurposeAlwaysOn, saveText is tvVdDisclosureDesc and extraText is
     * tvVdDisclosureEmptyListMessage.
     */
    public final TextView actionText;

    public final TextView saveText;

    public final TextView extraText;

    public final ExpandableBinding detailHeader4;

    /**
     * After rootView, the parameters follow the order of the ids in inflate, so v[i] supplies the
     * (i+1)-th parameter after rootView.
     */
    public SettingsBinding(
            ConstraintLayout rootView,
            View dividerView,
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
        this.rootView = rootView;
        this.dividerView = dividerView;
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

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public ConstraintLayout getCdParent() {
        return rootView;
    }

    public ProgressBar getPbDisclosure() {
        return progress;
    }

    public ExpandableBinding getPmVdFirstExpandableTitle() {
        return detailHeader1;
    }

    public RecyclerView getPmVdFirstRv() {
        return list1;
    }

    public ExplanationBinding getPmVdIabLayout() {
        return explanation;
    }

    public TextView getPmVdLegitimeInterestTv() {
        return titleText;
    }

    public TextView getPmVdNameTv() {
        return descText;
    }

    public ConstraintLayout getPmVdParentLayout() {
        return container;
    }

    public ExpandableBinding getPmVdSecondExpandableTitle() {
        return detailHeader2;
    }

    public RecyclerView getPmVdSecondRv() {
        return list2;
    }

    public ExpandableBinding getPmVdThirdExpandableTitle() {
        return detailHeader3;
    }

    public RecyclerView getPmVdThirdRv() {
        return list3;
    }

    public TitleDescBinding getPmVdTitleLayout() {
        return footer;
    }

    public TextView getPmVdVendorConsentTv() {
        return header1;
    }

    public TextView getPmVdViewPrivacyPolicyLink() {
        return header2;
    }

    public RecyclerView getRvVdDisclosure() {
        return list4;
    }

    public SwitchCompat getSvVendorConsent() {
        return switchA;
    }

    public SwitchCompat getSvVendorLegitimateInterest() {
        return switchB;
    }

    public TextView getTvLegIntAlwaysOn() {
        return header3;
    }

    public TextView getTvPurposeAlwaysOn() {
        return actionText;
    }

    public TextView getTvVdDisclosureDesc() {
        return saveText;
    }

    public TextView getTvVdDisclosureEmptyListMessage() {
        return extraText;
    }

    public ExpandableBinding getTvVdDisclosureExpandableTitle() {
        return detailHeader4;
    }

    /** The vendor details screen. */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, inflate returns parent, which must then pass the
        // ConstraintLayout cast below.
        View view = inflater.inflate(R.layout.lr_privacy_manager_fragment_vendors_details, parent, attachToParent);
        // The position of each id gives its index into v below. For example, pmVdNameTv is at
        // index 6, so v[6] becomes descText.
        View[] v = Views.find(view, R.id.dividerView, R.id.pbDisclosure, R.id.pmVdFirstExpandableTitle,
                R.id.pmVdFirstRv, R.id.pmVdIabLayout, R.id.pmVdLegitimeInterestTv, R.id.pmVdNameTv,
                R.id.pmVdParentLayout, R.id.pmVdSecondExpandableTitle, R.id.pmVdSecondRv,
                R.id.pmVdThirdExpandableTitle, R.id.pmVdThirdRv, R.id.pmVdTitleLayout,
                R.id.pmVdVendorConsentTv, R.id.pmVdViewPrivacyPolicyLink, R.id.rvVdDisclosure,
                R.id.svVendorConsent, R.id.svVendorLegitimateInterest, R.id.tvLegIntAlwaysOn,
                R.id.tvPurposeAlwaysOn, R.id.tvVdDisclosureDesc, R.id.tvVdDisclosureEmptyListMessage,
                R.id.tvVdDisclosureExpandableTitle);
        // Java evaluates arguments left to right, so the nested binds run in the order v[2], v[4],
        // v[8], v[10], v[12], v[22]. The first child lacking a required id throws
        // NullPointerException before later ones run. Each ExpandableBinding.bind looks for
        // dividerView and tvExpandTitle inside its own child only.
        return new SettingsBinding((ConstraintLayout) view, v[0], (ProgressBar) v[1],
                ExpandableBinding.bind(v[2]), (RecyclerView) v[3], ExplanationBinding.bind(v[4]),
                (TextView) v[5], (TextView) v[6], (ConstraintLayout) v[7], ExpandableBinding.bind(v[8]),
                (RecyclerView) v[9], ExpandableBinding.bind(v[10]), (RecyclerView) v[11],
                TitleDescBinding.bind(v[12]), (TextView) v[13], (TextView) v[14], (RecyclerView) v[15],
                (SwitchCompat) v[16], (SwitchCompat) v[17], (TextView) v[18], (TextView) v[19],
                (TextView) v[20], (TextView) v[21], ExpandableBinding.bind(v[22]));
    }
}
