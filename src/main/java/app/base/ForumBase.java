/*
 * Fragment base with no members of its own beyond a constructor.
 */
package app.base;

import app.base2.BaseFragment;

public class ForumBase extends BaseFragment {

    public ForumBase() {
    }
}
