/*
 * Sets the spacing around forum cards in a list. The right side always gets the dimen_8 offset.
 * When the config says forums are shown vertically, every card also gets the dimen_8 offset on the
 * left. Otherwise only the first card gets a 16dp left inset.
 */
package app.onboarding2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.config.FunctionConfig;
import com.melvodex.volvocarsclub.R;

import app.util.DimenUtils;

public final class OnboardingItemDecoration extends RecyclerView.ItemDecoration {
    public final InterestViewHolder holder;

    /**
     * The holder is used only to reach a Context for resources and config.
     */
    public OnboardingItemDecoration(InterestViewHolder profileLoadSubscriber) {
        this.holder = profileLoadSubscriber;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // This can be NO_POSITION (-1) while an item is being removed, and then no left inset is
        // applied in horizontal mode.
        int itemPos = parent.getChildAdapterPosition(view);

        int space = holder.itemView.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.dimen_8);
        outRect.right = space;
        // The config is read on every offset call, so a change applies at the next layout pass.
        if(FunctionConfig.getFunctionConfig(holder.itemView.getContext()).isOnboardingShowForumsVerical()
        ){
            outRect.left = holder.itemView.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.dimen_8);
        } else{
            if (itemPos == 0)
                outRect.left = DimenUtils.dpToPx(holder.itemView.getContext(), 16);

        }
    }
}
