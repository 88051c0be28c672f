// Stand-in for the real servers: one part's answers. StubServer loads stubserver.<Part>Handler
// classes by name, so each part adds its own file and no shared file.
package stubserver;

/**
 * Answers the calls one part of the app makes. Returns false to leave the call to the next
 * handler. Most parts extend {@link Routes}, for example:
 *
 * <pre>
 * public final class ForumHandler extends Routes {
 *     public ForumHandler() {
 *         rpc("get_topic", req -> ...);                  // engine method, XML-RPC or JSON
 *         api("/api/user/follow/add", (req, res) -> ...); // API path on any API host
 *     }
 * }
 * </pre>
 *
 * and keep their data in {@link Store} through its generic lists and relations.
 */
public interface Handler {
    boolean handle(Request req, Response res) throws Exception;
}
