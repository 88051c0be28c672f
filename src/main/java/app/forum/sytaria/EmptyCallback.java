/*
 * An ItemCallback implementation that adds no state and no methods of its own.
 */
package app.forum.sytaria;

import callback.ItemCallback;

public final class EmptyCallback implements ItemCallback {
    public EmptyCallback() {
    }
}
