// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the lambdas that tell
// a rewarded ad's listener of its events. No ad is loaded, so they tell nothing.
package com.smaato.sdk.rewarded.viewmodel;

import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedRequestError;

public class RewardedAdEventListenerNotifications {
    public static void b(RewardedAdEventListenerNotifications notifications, EventListener listener) { }
    public static void c(RewardedAdEventListenerNotifications notifications, EventListener listener) { }
    public static void g(RewardedAdEventListenerNotifications notifications, EventListener listener) { }
    public static void dispatchEvent(RewardedAdEventListenerNotifications notifications, EventListener listener) { }
    public static void h(EventListener listener, RewardedRequestError error) { }
}
