/*
 * Inflates the vendors-list layout and wraps it. The root LinearLayout serves as rootView, as
 * first and as the value getSecond returns, so all three are one object. list is the RecyclerView
 * found under pmVlRv.
 */
package app.privacy.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selmemex.mobilesdk.R;

public final class DualListBinding {
    public final LinearLayout rootView;

    public LinearLayout getRoot() {
        return rootView;
    }

    public final RecyclerView list;

    public final LinearLayout first;

    public DualListBinding(
            LinearLayout rootView,
            LinearLayout first,
            RecyclerView list) {
        this.rootView = rootView;
        this.first = first;
        this.list = list;
    }

    public LinearLayout getSecond() {
        return rootView;
    }

    /** The vendors tab of the manage preferences screen; its root is also the first layout. */
    public static DualListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns parent rather than the inflated root,
        // so the LinearLayout casts below then apply to parent.
        View view = inflater.inflate(R.layout.lr_privacy_manager_fragment_vendors_list, parent, attachToParent);
        View[] v = Views.find(view, R.id.pmVlRv);
        return new DualListBinding((LinearLayout) view, (LinearLayout) view, (RecyclerView) v[0]);
    }
}
