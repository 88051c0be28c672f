// Stand-in for the Firebase Sessions event encoder (the library keeps it internal): writes an event
// as a small JSON object.
package com.google.firebase.sessions;

import org.json.JSONObject;

import java.io.IOException;
import java.io.Writer;

public final class n_2 {
    public static final n_2 a = new n_2();

    public void a(Writer writer, m_2 event) throws IOException {
        writer.write("{\"session_id\":" + JSONObject.quote(event.sessionId) + "}");
    }
}
