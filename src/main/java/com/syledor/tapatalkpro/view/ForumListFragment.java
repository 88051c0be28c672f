package com.syledor.tapatalkpro.view;

import android.view.View;

/**
 * A tap on a forum setting row's bar: hands the row to its option listener, when one is set.
 */
public final class ForumListFragment implements View.OnClickListener {
    public final ForumUpdateOption option;

    public ForumListFragment(ForumUpdateOption option) {
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        if (option.onOptionItemClickListener != null) {
            option.onOptionItemClickListener.onOptionItemClick(option);
        }
    }
}
