package app.sidemenu;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.util.KeyboardUtils;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

/**
 * Drawer toggle for the sliding menu activity; it keeps the activity itself so the open handler
 * can hide its keyboard.
 */
public final class SlidingMenuDrawerToggle extends androidx.appcompat.app.c_2
{
    public final SlidingMenuActivity activity;

    public SlidingMenuDrawerToggle(SlidingMenuActivity slidingMenuActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar)
    {
        super(activity, drawerLayout, toolbar);
        this.activity = slidingMenuActivity;
    }

    // Drawer fully open: hide the keyboard and move the indicator to its end position
    @Override
    public final void c(View view)
    {
        KeyboardUtils.hideKeyboard(activity, view);
        e(1.0F);
        if (e)
        {
            a.e(g);
        }
    }

    // Drawer fully closed: move the indicator back to its start position
    @Override
    public final void d()
    {
        // Mirrors the open handler: zero puts the indicator back at its start.
        e(0.0F);
        if (e)
        {
            a.e(f);
        }
    }
}
