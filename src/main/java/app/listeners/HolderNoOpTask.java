/*
 * Holds a MainHandlerHolder, yet posting or running this task changes no state.
 */
package app.listeners;

public final class HolderNoOpTask implements Runnable {

    public final MainHandlerHolder owner;

    public HolderNoOpTask(MainHandlerHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Does nothing with the holder.
    }
}
