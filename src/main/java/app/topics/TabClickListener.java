/*
 * Selects the tab whose key equals the clicked view's tag by passing that key's index in the
 * fragment's tabKeys list, or -1 when no key matches.
 */
package app.topics;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {

    public final TopicTabFragment tabs;

    public TabClickListener(TopicTabFragment tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onClick(View v) {
        this.tabs.selectTab(this.tabs.tabKeys.indexOf(v.getTag()));
    }
}
