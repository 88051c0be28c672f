/*
 * Inflates the purposes tab layout and exposes its views as fields. inflate looks up eight ids
 * through Views.find, which returns them in the order asked. The private constructor then maps
 * each array position to a field and wraps the two nested layouts in their own bindings.
 * Views.find throws a NullPointerException naming any id the layout lacks, so a binding is never
 * built with a missing view.
 */
package app.privacy.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selmemex.mobilesdk.R;

/**
 * The purposes tab of the manage preferences screen: title, consent-all link, the purposes and
 * the features lists and the IAB note.
 */
public final class PurposesListBinding {
    private final ScrollView rootView;

    public final ConstraintLayout pmPlParentLayout;

    public final TitleDescBinding pmPlTitleLayout;

    public final TextView pmPlConsentAllTv;

    public final TextView pmPlFirstLabel;

    public final RecyclerView pmPlFirstRv;

    public final TextView pmPlSecondLabel;

    public final RecyclerView pmPlSecondRv;

    public final ExplanationBinding pmPlIabLayout;

    /**
     * The index of each element must match the position of its id in the Views.find call in
     * inflate. Reordering either side alone would cast the wrong view, or fail with a
     * ClassCastException.
     */
    private PurposesListBinding(ScrollView rootView, View[] v) {
        this.rootView = rootView;
        this.pmPlParentLayout = (ConstraintLayout) v[0];
        // Positions 1 and 7 are included layouts, so they are passed to the nested bindings' bind
        // methods instead of being cast.
        this.pmPlTitleLayout = TitleDescBinding.bind(v[1]);
        this.pmPlConsentAllTv = (TextView) v[2];
        this.pmPlFirstLabel = (TextView) v[3];
        this.pmPlFirstRv = (RecyclerView) v[4];
        this.pmPlSecondLabel = (TextView) v[5];
        this.pmPlSecondRv = (RecyclerView) v[6];
        this.pmPlIabLayout = ExplanationBinding.bind(v[7]);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static PurposesListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout's root must be a ScrollView; the cast on the next line fails otherwise. When
        // attachToParent is true, the returned view is parent rather than the inflated layout, so
        // the cast would also apply to parent.
        View view = inflater.inflate(R.layout.lr_privacy_manager_fragment_purposes_list, parent, attachToParent);
        return new PurposesListBinding((ScrollView) view, Views.find(view, R.id.pmPlParentLayout,
                R.id.pmPlTitleLayout, R.id.pmPlConsentAllTv, R.id.pmPlFirstLabel, R.id.pmPlFirstRv,
                R.id.pmPlSecondLabel, R.id.pmPlSecondRv, R.id.pmPlIabLayout));
    }
}
