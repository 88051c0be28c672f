// Stand-in for the real servers: the in-memory data every handler reads and changes.
package stubserver;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

/**
 * Seeded from one JSON file (system property stubserver.seed, default
 * stubs/stubserver/seed.json): "forum" (with its "config"), "account" (the app account), lists
 * ("subforums", "members", "topics", "posts", "messages", "notifications", ...: objects with a
 * string "id") and "relations" (name -> owner id -> ids, e.g. subscribed forums, follows).
 * Handlers read and change it through the generic methods here, so a part need not edit this
 * file; everything lives in memory only.
 */
public final class Store {

    public static final String SESSION_COOKIE = "stub_session";

    private static Store instance;

    // Robolectric loads this class once per sandbox; every copy keeps its state in the same JDK
    // objects, one set per JVM, so a test in any sandbox sees the store that the server answers from.
    private final Map<String, Object> data = shared("data", LinkedHashMap::new);
    private final Map<String, Map<String, Set<String>>> relations = shared("relations", LinkedHashMap::new);
    private final Map<String, String> sessions = shared("sessions", LinkedHashMap::new);
    private final AtomicLong lastId = shared("lastId", AtomicLong::new);

    private Store() {
    }

    @SuppressWarnings("unchecked")
    private static <T> T shared(String name, Supplier<T> make) {
        return (T) System.getProperties().computeIfAbsent("stubserver.store." + name, k -> make.get());
    }

    @SuppressWarnings("unchecked")
    private synchronized void load(Map<String, Object> seed) {
        data.clear();
        data.putAll(seed);
        relations.clear();
        sessions.clear();
        lastId.set(100000);
        Object rel = data.remove("relations");
        if (rel instanceof Map) {
            for (Map.Entry<String, Object> r : ((Map<String, Object>) rel).entrySet()) {
                for (Map.Entry<String, Object> o : ((Map<String, Object>) r.getValue()).entrySet()) {
                    for (Object id : (List<Object>) o.getValue()) relation(r.getKey(), o.getKey()).add(String.valueOf(id));
                }
            }
        }
    }

    public static synchronized Store get() {
        if (instance == null) reset();
        return instance;
    }

    /** Drops every change (sessions too) and reloads the seed file, keeping this instance. */
    @SuppressWarnings("unchecked")
    public static synchronized void reset() {
        String file = System.getProperty("stubserver.seed", "stubs/stubserver/seed.json");
        try {
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            if (instance == null) instance = new Store();
            instance.load((Map<String, Object>) Json.parse(text));
        } catch (Exception e) {
            throw new IllegalStateException("stubserver: cannot read seed " + file, e);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> object(String name) {
        return (Map<String, Object>) data.computeIfAbsent(name, k -> new LinkedHashMap<String, Object>());
    }

    public Map<String, Object> forum() {
        return object("forum");
    }

    public Map<String, Object> account() {
        return object("account");
    }

    public String forumHost() {
        return URI.create(s(forum(), "url")).getHost().toLowerCase();
    }

    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data.computeIfAbsent(name, k -> new ArrayList<Map<String, Object>>());
    }

    public synchronized Map<String, Object> find(String list, String id) {
        return findBy(list, "id", id);
    }

    /** The first item whose key equals value (strings compared ignoring case), or null. */
    public synchronized Map<String, Object> findBy(String list, String key, String value) {
        for (Map<String, Object> item : list(list)) {
            if (value != null && value.equalsIgnoreCase(s(item, key))) return item;
        }
        return null;
    }

    /** The items whose key equals value. */
    public synchronized List<Map<String, Object>> filter(String list, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : list(list)) {
            if (value != null && value.equals(s(item, key))) out.add(item);
        }
        return out;
    }

    /** Adds an item, giving it a new "id" and a "time" (unix seconds) if it has none. */
    public synchronized Map<String, Object> add(String list, Map<String, Object> item) {
        item.putIfAbsent("id", nextId());
        item.putIfAbsent("time", now());
        list(list).add(item);
        return item;
    }

    public synchronized String nextId() {
        return String.valueOf(lastId.incrementAndGet());
    }

    /** A changeable set of ids, e.g. relation("subscribed_forums", userId). */
    public synchronized Set<String> relation(String name, String owner) {
        return relations.computeIfAbsent(name, k -> new LinkedHashMap<>())
                .computeIfAbsent(owner, k -> new LinkedHashSet<>());
    }

    /** Checks a forum member's password (plain, or its md5 or sha1 hex); returns a session token. */
    public synchronized String login(String name, String password) {
        Map<String, Object> m = findBy("members", "username", name);
        if (m == null) m = findBy("members", "email", name);
        if (m == null || !passwordMatches(s(m, "password"), password)) return null;
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s(m, "id"));
        return token;
    }

    public synchronized void logout(String token) {
        if (token != null) sessions.remove(token);
    }

    public synchronized Map<String, Object> sessionUser(String token) {
        return token == null ? null : find("members", sessions.get(token));
    }

    public static boolean passwordMatches(String stored, String given) {
        return stored.equals(given) || hex("MD5", stored).equalsIgnoreCase(given)
                || hex("SHA-1", stored).equalsIgnoreCase(given);
    }

    private static String hex(String algorithm, String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static String s(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : v.toString();
    }

    public static long n(Map<String, Object> m, String key) {
        try {
            return Long.parseLong(s(m, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean b(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return Boolean.TRUE.equals(v) || "1".equals(String.valueOf(v)) || "true".equals(String.valueOf(v));
    }
}
