/*
 * Caches the icon, title and flex chip container of a second-level tag row, so the adapter can
 * rebind them without repeated lookups. The listener is read by TagClickListener to report chip
 * taps.
 */
package app.onboarding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.melvodex.volvocarsclub.R;

public final class SecondTagViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final FlexboxLayout tagLayout;
    @NonNull
    public final OnboardingListener clickListener;

    /**
     * The ids must exist in the inflated layout, or the fields are null and the adapter's bind
     * fails when it uses them.
     */
    public SecondTagViewHolder(@NonNull View view, @NonNull OnboardingListener clickListener) {
        super(view);
        iconView = view.findViewById(R.id.iv_second_title);
        titleView = view.findViewById(R.id.tv_second_title);
        tagLayout = view.findViewById(R.id.fbl_second_interest);
        this.clickListener = clickListener;
    }
}
