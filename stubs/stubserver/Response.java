// Stand-in for the real servers: the answer a handler builds.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Status, headers and body of an answer, with writers for the three forms the app reads:
 * XML-RPC or JSON engine answers, and the API envelope {status, code, description, detail,
 * server, data}.
 */
public final class Response {

    public int status = 200;
    public String contentType = "text/plain; charset=UTF-8";
    public byte[] body = new byte[0];
    public final Map<String, List<String>> headers = new LinkedHashMap<>();

    public void header(String name, String value) {
        headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    public void bytes(String type, byte[] data) {
        contentType = type;
        body = data;
    }

    public void text(String type, String text) {
        bytes(type, text.getBytes(StandardCharsets.UTF_8));
    }

    public void json(Object value) {
        text("application/json; charset=UTF-8", Json.write(value));
    }

    /** Writes an engine answer in the form the call came in. */
    public void rpc(Request req, Object value) {
        if (req.jsonRpc) json(value);
        else text("text/xml; charset=UTF-8", XmlRpc.response(value));
    }

    public void ok(Object data) {
        envelope(true, 0, "", data);
    }

    public void fail(int code, String description) {
        envelope(false, code, description, new LinkedHashMap<>());
    }

    public void envelope(boolean ok, int code, String description, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", ok);
        m.put("code", code);
        m.put("description", description);
        m.put("detail", description);
        m.put("server", "stub");
        m.put("data", data);
        json(m);
    }
}
