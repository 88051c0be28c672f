/*
 * Adds a 12 dp top gap above the first row when the fragment was created with head space; every
 * other row gets no top offset.
 */
package app.online;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DimenUtils;

public final class MemberItemDecoration extends RecyclerView.ItemDecoration {

    public final MemberListFragment fragment;

    public MemberItemDecoration(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) == 0 && fragment.hasHeadSpace) {
            // dp are converted with the screen density, e.g. 12 dp at a density of 3 gives 36 px.
            outRect.top = DimenUtils.dpToPx(fragment.activity, 12.0F);
        } else {
            outRect.top = 0;
        }
    }
}
