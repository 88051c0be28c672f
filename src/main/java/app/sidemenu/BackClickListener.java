/*
 * Empty click handler that ToolbarHelper puts on the toolbar navigation icon, so taps on it do
 * nothing.
 */
package app.sidemenu;

import android.view.View;

public final class BackClickListener implements  View.OnClickListener{
    @Override
    public final void onClick(View v) {
    }
}
