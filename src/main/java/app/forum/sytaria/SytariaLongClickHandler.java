/*
 * Implements ActionCallback with no methods of its own and only holds its SytariaBrowseFragment
 * owner.
 */
package app.forum.sytaria;

import callback.ActionCallback;

public final class SytariaLongClickHandler implements ActionCallback {
    public final SytariaBrowseFragment owner;

    public SytariaLongClickHandler(SytariaBrowseFragment owner) {
        super();
        this.owner = owner;
    }
}
