/*
 * Delivers one stored request and result to every listener in the registry by calling onBidResult
 * on each in list order.
 */
package app.listeners;

import bid.BidListener;
import bid.BidRequest;
import bid.BidResult;

public final class BidDispatchTask implements Runnable {
    public final ListenerRegistry registry;

    public final BidRequest request;

    public final BidResult result;

    public BidDispatchTask(ListenerRegistry r, BidRequest q, BidResult res) {
        registry = r;
        request = q;
        result = res;
    }

    @Override
    public final void run() {
        // Iterating a synchronizedList requires holding its lock; this also blocks changes to the
        // list until all listeners have been called.
        synchronized (registry.listeners) {
            for (BidListener l : registry.listeners) {
                l.onBidResult(request, result);
            }
        }
    }
}
