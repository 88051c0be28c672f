/*
 * Empty holder whose constructor accepts an activity but keeps nothing.
 */
package app.forum.action;

import app.base2.BaseActivity;

public final class ScreenContext {

    public ScreenContext(BaseActivity activity) {
    }
}
