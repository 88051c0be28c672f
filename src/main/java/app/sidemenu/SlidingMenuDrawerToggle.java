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
public final class SlidingMenuDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle
{
    public final SlidingMenuActivity activity;

    public SlidingMenuDrawerToggle(SlidingMenuActivity slidingMenuActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar)
    {
        super(activity, drawerLayout, toolbar, com.melvodex.volvocarsclub.R.string.drawer_open_start, com.melvodex.volvocarsclub.R.string.drawer_close_start);
        this.activity = slidingMenuActivity;
    }

    // Drawer fully open: hide the keyboard and move the indicator to its end position
    @Override
    public final void onDrawerOpened(View view)
    {
        KeyboardUtils.hideKeyboard(activity, view);
        super.onDrawerOpened(view);
    }

    // Drawer fully closed: move the indicator back to its start position
    @Override
    public final void onDrawerClosed(View view)
    {
        // Mirrors the open handler: the indicator goes back to its start.
        super.onDrawerClosed(view);
    }
}
