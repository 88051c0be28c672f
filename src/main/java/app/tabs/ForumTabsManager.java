/*
 * Keeps an app context and, when a ForumStatus is given, that status's forum. It supplies two tab
 * sources: a fixed default set of six RebrandingTabs and a lazily created, mutable list of custom
 * tabs.
 */
package app.tabs;

import android.content.Context;

import com.melvodex.base.config.RebrandingTab;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.forum.tab.CustomizationTabBean;
import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

public final class ForumTabsManager {
    public final Context context;
    public ArrayList<CustomizationTabBean> customTabs;
    public MelvodexForum forum;

    public ForumTabsManager(Context appCtx, ForumStatus status) {
        this.context = appCtx;
        // If status is null, forum stays null.
        if (status != null) {
            this.forum = status.melvodexForum;
        }
    }

    /**
     * Returns a new list on each call, so changes by a caller do not affect later calls; the
     * fourth argument runs from 1 to 6 in list order, and only browse passes true.
     */
    public static ArrayList<RebrandingTab> defaultTabs() {
        ArrayList<RebrandingTab> out = new ArrayList<>();
        out.add(new RebrandingTab("blog", "Blog", "", 1, false, 1201));
        out.add(new RebrandingTab("browse", "Browse", "", 2, true, 7003));
        out.add(new RebrandingTab("trending", "Trending", "", 3, false, 2002));
        out.add(new RebrandingTab("timeline", "Timeline", "", 4, false, 1016));
        out.add(new RebrandingTab("unread", "Unread", "", 5, false, 1013));
        out.add(new RebrandingTab("subscribed", "Subscribed", "", 6, false, 1019));
        return out;
    }

    public final ArrayList<CustomizationTabBean> getCustomTabs() {
        // Created on first access so callers never get null; later calls return the same list, so
        // additions are kept.
        if (this.customTabs == null) {
            this.customTabs = new ArrayList<>();
        }
        return this.customTabs;
    }
}
