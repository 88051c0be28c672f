package com.facebook.appevents;

import android.widget.ListView;

/**
 * A task the minifier placed here, posted to a view; the kind tells which owner's task it is
 * (4: the settings list opened from the ads-consent screen scrolls to its end, where the about
 * rows and the personalized-ads row are).
 */
public final class ScrollListToEndTask implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object view;

    public ScrollListToEndTask(int kind, Object owner, Object view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ListView listView = (ListView) view;
            if (listView.getCount() > 0) {
                listView.setSelection(listView.getCount() - 1);
            }
        }
    }
}
