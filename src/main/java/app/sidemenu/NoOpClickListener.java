/*
 * Empty click handler. Setting any OnClickListener makes the root view clickable, so taps on it
 * are not passed to views beneath.
 */
package app.sidemenu;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {

    }
}
