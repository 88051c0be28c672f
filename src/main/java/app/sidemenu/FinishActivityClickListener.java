/*
 * Dialog button listener that closes the sliding menu activity and then dismisses the dialog that
 * was clicked.
 */
package app.sidemenu;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

public final class FinishActivityClickListener implements android.content.DialogInterface.OnClickListener
{
    public final SlidingMenuActivity activity;

    public FinishActivityClickListener(SlidingMenuActivity slidingMenuActivity)
    {
        activity = slidingMenuActivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The button index i is ignored, so every button wired to this listener finishes the
        // activity.
        activity.finish();
        dialoginterface.dismiss();
    }
}
