/*
 * Gives a SlidingMenuActivity's toolbar the back icon and a listener that does nothing when
 * tapped. A null activity, or any other activity type, is left untouched.
 */
package app.sidemenu;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.volvocarsclub.R;

public final class ToolbarHelper {
    public static void setBackNavigation(FragmentActivity activity) {
        if (activity == null) return;

        if (activity instanceof SlidingMenuActivity) {
            SlidingMenuActivity a = (SlidingMenuActivity) activity;
            // The toolbar must already exist on the activity, or setNavigationIcon throws
            // NullPointerException.
            Toolbar toolbar = a.toolbar;
            toolbar.setNavigationIcon(R.drawable.navigation_back);
            toolbar.setNavigationOnClickListener(new BackClickListener());
        }
    }
}
