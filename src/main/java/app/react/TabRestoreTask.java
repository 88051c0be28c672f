package app.react;

import android.app.Activity;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Puts the reaction pager back on the tab it showed, once the layout has settled after a
 * configuration change.
 */
public final class TabRestoreTask implements Runnable {
    public final int position;
    public final Activity activity;

    public TabRestoreTask(int position, Activity activity) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewPager2 pager = activity.findViewById(com.syledor.tapatalkpro.activity.R.id.viewPager);
        if (pager != null) {
            pager.setCurrentItem(position, false);
        }
    }
}
