// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the lambdas that tell
// an interstitial ad's listener of its events. No ad is loaded, so they tell nothing.
package com.smaato.sdk.interstitial.viewmodel;

import com.smaato.sdk.interstitial.EventListener;

public class EventListenerNotifications {
    public static void c(EventListenerNotifications notifications, EventListener listener) { }
    public static void deliverEvent(EventListenerNotifications notifications, EventListener listener) { }
    public static void dispatchEvent(EventListenerNotifications notifications, EventListener listener) { }
    public static void notifyError(EventListener listener, EventListenerNotifications notifications, Throwable error) { }
}
