// Stand-in for the Firebase Sessions registry that firebase-crashlytics links against: products
// declare that they depend on sessions, then register their subscriber.
package com.google.firebase.sessions.api;

import java.util.EnumMap;
import java.util.Map;

public final class FirebaseSessionsDependencies {

    private static final Map<SessionSubscriber.Name, SessionSubscriber> SUBSCRIBERS =
            new EnumMap<>(SessionSubscriber.Name.class);

    private FirebaseSessionsDependencies() {
    }

    public static synchronized void addDependency(SessionSubscriber.Name name) {
        if (!SUBSCRIBERS.containsKey(name)) {
            SUBSCRIBERS.put(name, null);
        }
    }

    public static synchronized void register(SessionSubscriber subscriber) {
        SessionSubscriber.Name name = subscriber.getSessionSubscriberName();
        if (!SUBSCRIBERS.containsKey(name)) {
            throw new IllegalStateException("No dependency on sessions was declared for " + name);
        }
        SUBSCRIBERS.put(name, subscriber);
    }
}
