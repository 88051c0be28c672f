// Stand-in for the real servers: a Handler built from tables of forum methods and API paths.
package stubserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for part handlers: register forum engine methods with {@link #rpc} and account or
 * directory API paths with {@link #api}. A path is matched on any host but the forum's, either
 * exactly ("/api/forum/list") or with its host ("api.example/api/forum/byo/info").
 */
public abstract class Routes implements Handler {

    public interface Rpc {
        /** Returns the answer (usually a Map); it is written as XML-RPC or JSON as the call came. */
        Object call(Request req) throws Exception;
    }

    public interface Api {
        void call(Request req, Response res) throws Exception;
    }

    private final Map<String, Rpc> rpcs = new HashMap<>();
    private final Map<String, Api> apis = new HashMap<>();

    protected final Store store = Store.get();

    protected final void rpc(String method, Rpc rpc) {
        rpcs.put(method, rpc);
    }

    protected final void api(String path, Api api) {
        apis.put(path, api);
    }

    @Override
    public boolean handle(Request req, Response res) throws Exception {
        if (req.isForumCall()) {
            Rpc rpc = rpcs.get(req.rpcMethod);
            if (rpc == null) return false;
            res.rpc(req, rpc.call(req));
            return true;
        }
        Api api = apis.get(req.host + req.path);
        if (api == null) api = apis.get(req.path);
        if (api == null) return false;
        api.call(req, res);
        return true;
    }

    /** A forum answer with result and result_text, the form most engine callers check. */
    protected static Map<String, Object> result(boolean ok, String text) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("result", ok);
        m.put("result_text", XmlRpc.bytes(text == null ? "" : text));
        return m;
    }

    /** Text the app reads as bytes: written as base64 in XML-RPC and as a string in JSON. */
    protected static byte[] text(Object s) {
        return XmlRpc.bytes(s == null ? "" : s.toString());
    }
}
