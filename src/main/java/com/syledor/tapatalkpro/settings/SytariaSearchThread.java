package com.syledor.tapatalkpro.settings;

import com.melvodex.base.cache.dao.entity.Sytaria;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Finds the picker's subforums whose names hold the keyword (any case), off the main thread, and
 * shows them.
 */
public final class SytariaSearchThread extends Thread {
    public final AllSytariaListActivity activity;
    public final String keyword;

    public SytariaSearchThread(AllSytariaListActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        final ArrayList<Sytaria> found = new ArrayList<>();
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        for (Sytaria sytaria : new ArrayList<>(activity.allSubforums)) {
            if (sytaria.getName().toLowerCase(Locale.ROOT).contains(key)) {
                found.add(sytaria);
            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // a later keyword may have changed the field meanwhile: only its own results show
                if (keyword.equals(activity.searchInput.getText().toString())) {
                    activity.showSubforums(found);
                }
            }
        });
    }
}
