// Stand-in for the Firebase Sessions subscriber API that firebase-crashlytics links against (the
// sessions library itself clashes with the app's own com.google.firebase.sessions classes): a
// product that wants to hear of new app sessions.
package com.google.firebase.sessions.api;

public interface SessionSubscriber {

    boolean isDataCollectionEnabled();

    Name getSessionSubscriberName();

    void onSessionChanged(SessionDetails sessionDetails);

    enum Name {
        CRASHLYTICS
    }

    final class SessionDetails {
        private final String sessionId;

        public SessionDetails(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getSessionId() {
            return sessionId;
        }
    }
}
