// Stand-in for the real servers: one HTTP call as the handlers see it.
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * Host, path, query and form parameters, cookies and body of a call. A call to the forum's
 * engine (XML-RPC to .../mobiquo.ext, or .../mobiquo. when the forum names no extension, JSON
 * to .../melvodex.php?method=NAME, uploads to .../upload.ext) also has {@link #rpcMethod} and its
 * arguments: positional for XML-RPC, named for JSON.
 */
public final class Request {

    public final String verb;
    public final String host;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> cookies = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final HttpExchange exchange;
    public final byte[] body;
    /** The JSON body when it is an object, else empty. */
    public Map<String, Object> json = new LinkedHashMap<>();

    public String rpcMethod;
    public boolean jsonRpc;
    public List<Object> args = new ArrayList<>();
    /** Forum session token; set by login, cleared by logout. */
    public String session;

    @SuppressWarnings("unchecked")
    Request(HttpExchange ex, byte[] body, String forumHost) throws Exception {
        this.exchange = ex;
        this.body = body;
        this.verb = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        this.host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
        this.path = ex.getRequestURI().getRawPath();
        parseForm(ex.getRequestURI().getRawQuery());
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
        }
        String type = header("Content-Type").toLowerCase();
        if (type.contains("multipart/form-data")) {
            parseMultipart(type);
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0 && (type.contains("json") || body[0] == '{')) {
            try {
                Object o = Json.parse(new String(body, StandardCharsets.UTF_8));
                if (o instanceof Map) json = (Map<String, Object>) o;
            } catch (IllegalArgumentException ignored) {
            }
            for (Map.Entry<String, Object> e : json.entrySet()) {
                if (!(e.getValue() instanceof Map) && !(e.getValue() instanceof List)) {
                    params.putIfAbsent(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        if (host.equals(forumHost)) {
            if (path.endsWith("/melvodex.php")) {
                jsonRpc = true;
                rpcMethod = params.containsKey("method") ? params.get("method") : params.get("method_name");
            } else if (path.matches(".*/mobiquo(\\.[a-z]*)?|.*/upload\\.[a-z]+")) {
                if (!files.isEmpty() || !type.contains("xml") && body.length > 0 && body[0] != '<') {
                    // an upload: the method is in a header or the query, arguments are form fields
                    rpcMethod = header("method_name").isEmpty() ? params.get("method") : header("method_name");
                } else if (body.length > 0) {
                    XmlRpc call = XmlRpc.parseCall(body);
                    rpcMethod = call.method;
                    args = call.params;
                } else {
                    rpcMethod = params.get("method");
                }
            }
        }
        // the app's upload features send the forum's cookies as a form field named Cookie
        if (isForumCall() && params.containsKey("Cookie")) {
            for (String c : params.get("Cookie").split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) cookies.putIfAbsent(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
        }
        session = cookies.get(Store.SESSION_COOKIE);
    }

    public boolean isForumCall() {
        return rpcMethod != null;
    }

    public String header(String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    /** A query, form or JSON body parameter, or "" . */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** An engine argument: the index-th positional one (XML-RPC) or the named one (JSON). */
    public Object arg(int index, String name) {
        if (jsonRpc) return json.containsKey(name) ? json.get(name) : params.get(name);
        return index < args.size() ? args.get(index) : null;
    }

    public String str(int index, String name) {
        Object v = arg(index, name);
        if (v == null) return "";
        if (v instanceof byte[]) return new String((byte[]) v, StandardCharsets.UTF_8);
        return v.toString();
    }

    public int integer(int index, String name, int def) {
        try {
            return Integer.parseInt(str(index, name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean bool(int index, String name, boolean def) {
        Object v = arg(index, name);
        if (v == null) return def;
        if (v instanceof Boolean) return (Boolean) v;
        String s = str(index, name);
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    /** The logged-in forum member of this call, or null for a guest. */
    public Map<String, Object> user() {
        return Store.get().sessionUser(session);
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + header("Content-Type").substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) files.put(name.group(1), data);
            else params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
        }
    }
}
