/*
 * Immutable record of a throwable plus the event and subscriber involved; the constructor takes
 * subscriber before event, unlike the field order.
 */
package app.eventbus;

public final class SubscriberExceptionEvent {

	public final Throwable throwable;

	public final Object causingEvent;

	public final Object causingSubscriber;

    public SubscriberExceptionEvent(Throwable throwable, Object causingSubscriber,
                                    Object causingEvent) {
        this.throwable = throwable;
        this.causingSubscriber = causingSubscriber;
        this.causingEvent = causingEvent;
	}
	
}
