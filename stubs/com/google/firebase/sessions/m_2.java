// Stand-in for a Firebase Sessions event (the library keeps its event class internal): the name of
// the session it reports.
package com.google.firebase.sessions;

public final class m_2 {
    public final String sessionId;

    public m_2(String sessionId) {
        this.sessionId = sessionId;
    }
}
