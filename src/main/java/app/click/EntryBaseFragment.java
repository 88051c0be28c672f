/*
 * Base for entry tab fragments, with no-op show and hide hooks and a readable count.
 */
package app.click;

import app.base2.BaseFragment;

public class EntryBaseFragment extends BaseFragment {
    public int count = 0;

    public void onHide() {
    }

    public void onShow() {
    }

    public int getCount() {
        return this.count;
    }
}
