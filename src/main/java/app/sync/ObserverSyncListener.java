package app.sync;

import app.api.SyncState;

import rx.Observer;

/**
 * A sync listener that hands the result to an rx Observer (AccountSyncCallback reports to it).
 */
public final class ObserverSyncListener implements SyncState.SyncListener {

    public final Observer observer;

    public ObserverSyncListener(Observer observer) {
        this.observer = observer;
    }
}
