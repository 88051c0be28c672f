/*
 * Click handler that forwards every click, whichever view it came from, to the
 * ManageGroupActivity's handleClick.
 */
package lannolor;

import android.view.View;

import com.syledor.tapatalkpro.forum.createforum.ManageGroupActivity;

public final class ManageGroupClickListener implements View.OnClickListener {

    public final ManageGroupActivity activity;

    public ManageGroupClickListener(ManageGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleClick();
    }

}
