// Stand-in for the real servers the app talks to (the forum's engine, the account and directory
// APIs, the licence server, image hosts). It is not the real server: it answers from an
// in-memory Store seeded from stubs/stubserver/seed.json.
//
// TLS: the build makes one keystore whose self-signed certificate names every host of
// stubs/hosts, and gives it to the JVM both as this server's key (stubserver.keystore) and as
// the trust store. The command this server expects (run from the repository root):
//
//   keytool -genkeypair -noprompt -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 \
//     -storetype PKCS12 -keystore target/stubserver.p12 -storepass changeit -keypass changeit \
//     -dname "CN=forum.example" \
//     -ext "SAN=$(grep -v '^#' stubs/hosts | tr -s ' \t' '\n' | grep -v '^127\.' | grep . | sed 's/^/dns:/' | paste -sd, -)"
//
// JVM flags:
//   -Djdk.net.hosts.file=stubs/hosts
//   -Dstubserver.keystore=target/stubserver.p12 -Dstubserver.keystore.password=changeit
//   -Djavax.net.ssl.trustStore=target/stubserver.p12 -Djavax.net.ssl.trustStorePassword=changeit
//   -Djavax.net.ssl.trustStoreType=PKCS12
//   (optional) -Dstubserver.seed=stubs/stubserver/seed.json -Dstubserver.verbose=true
package stubserver;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Listens on 127.0.0.1 (or -Dstubserver.ip) ports 80 (HTTP) and 443 (HTTPS) and passes each call to the part
 * handlers, stubserver.&lt;Part&gt;Handler for each part that has one, in the order of
 * {@link #PARTS}. The first handler that takes a call answers it.
 */
public final class StubServer {

    // Engine before Core: a forum behind Cloudflare answers get_config with its page first
    public static final String[] PARTS = {"Engine", "Core", "Forum", "Home", "Feed", "Messages", "Profile",
            "Consent", "Ads", "Media", "License"};

    private static final byte[] PIXEL = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** The loopback address to listen on; the build's hosts file maps the hosts here. */
    static final String IP = System.getProperty("stubserver.ip", "127.0.0.1");
    private static boolean started;
    private static final List<Handler> handlers = new ArrayList<>();
    private static final boolean verbose = Boolean.getBoolean("stubserver.verbose");

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stubserver: listening on " + IP + ":80 and :443 for " + Store.get().forumHost()
                + " and the API hosts");
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM, whichever sandbox calls first; later calls do nothing. */
    public static synchronized void start() {
        // once per JVM: Robolectric loads this class once per sandbox
        if (started || System.getProperties().putIfAbsent("stubserver.started", "true") != null) return;
        started = true;
        Store.get();
        loadHandlers();
        // The servers' threads take the daemon flag of the thread that starts them, so a JVM
        // that only uses the server can still exit.
        Thread starter = new Thread(StubServer::listen, "stubserver-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void loadHandlers() {
        for (String part : PARTS) {
            try {
                Class<?> c = Class.forName("stubserver." + part + "Handler");
                handlers.add((Handler) c.getDeclaredConstructor().newInstance());
            } catch (ClassNotFoundException absent) {
                // this part has no handler yet
            } catch (Exception e) {
                throw new IllegalStateException("stubserver: cannot load " + part + "Handler", e);
            }
        }
    }

    private static void listen() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(IP, 80), 50);
            http.createContext("/", StubServer::serve);
            http.setExecutor(Executors.newCachedThreadPool(daemon()));
            http.start();
        } catch (Exception e) {
            System.err.println("stubserver: HTTP port 80 not opened: " + e
                    + " (another checkout testing at once? give it mvn -Dstub.ip=127.0.0.N)");
        }
        String keystore = System.getProperty("stubserver.keystore");
        if (keystore == null) {
            System.err.println("stubserver: no -Dstubserver.keystore, HTTPS port 443 not opened");
            return;
        }
        try {
            char[] password = System.getProperty("stubserver.keystore.password", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance(keystore.endsWith(".jks") ? "JKS" : "PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(IP, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", StubServer::serve);
            https.setExecutor(Executors.newCachedThreadPool(daemon()));
            https.start();
        } catch (Exception e) {
            System.err.println("stubserver: HTTPS port 443 not opened: " + e);
        }
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        };
    }

    private static void serve(HttpExchange ex) {
        Response res = new Response();
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Request req = new Request(ex, body, Store.get().forumHost());
            String before = req.session;
            boolean handled = false;
            // One call at a time, so handlers can read and change the store freely.
            synchronized (Store.get()) {
                for (Handler h : handlers) {
                    if (h.handle(req, res)) {
                        handled = true;
                        break;
                    }
                }
            }
            if (!handled && "GET".equals(req.verb) && req.path.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
                // any image no part answers: a 1x1 PNG, so image hosts always give a picture
                res.bytes("image/png", PIXEL);
            } else if (!handled) {
                System.err.println("stubserver: nothing answers " + describe(req));
                if (req.isForumCall()) {
                    res.rpc(req, Routes.result(false, req.rpcMethod + " is not answered by the stand-in server"));
                } else {
                    res.status = 404;
                    res.fail(404, "not answered by the stand-in server");
                }
            } else if (verbose) {
                System.err.println("stubserver: " + describe(req) + " -> " + res.status);
            }
            if (req.isForumCall()) {
                if (req.session != null && !req.session.equals(before)) {
                    res.header("Set-Cookie", Store.SESSION_COOKIE + "=" + req.session);
                } else if (req.session == null && before != null) {
                    res.header("Set-Cookie", Store.SESSION_COOKIE + "=deleted");
                }
                res.header("Mobiquo_is_login", String.valueOf(req.user() != null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            res.status = 500;
            res.text("text/plain; charset=UTF-8", "stubserver: " + e);
        }
        try {
            for (Map.Entry<String, List<String>> h : res.headers.entrySet()) {
                for (String v : h.getValue()) ex.getResponseHeaders().add(h.getKey(), v);
            }
            ex.getResponseHeaders().set("Content-Type", res.contentType);
            ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(res.body);
            }
        } catch (Exception e) {
            System.err.println("stubserver: answer not sent: " + e);
        } finally {
            ex.close();
        }
    }

    private static String describe(Request req) {
        return req.verb + " " + req.host + req.path + (req.isForumCall() ? " method " + req.rpcMethod : "");
    }
}
