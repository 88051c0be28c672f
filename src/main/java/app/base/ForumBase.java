package app.base;

import app.fragment.BaseFragment;

/**
 * An empty fragment subclass with only a no-argument constructor.
 */
public class ForumBase extends BaseFragment {

    public ForumBase() {
    }
}
