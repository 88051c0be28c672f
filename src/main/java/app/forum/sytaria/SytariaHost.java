package app.forum.sytaria;

import app.view.PageView;

/**
 * Callbacks a sytaria list exposes to its page and helpers.
 */
public interface SytariaHost {
    PageView getPageView();

    /**
     * Values 0 and 1 ask for a reload of data; others redraw only.
     */
    void onReloadRequested(int i);
}
