// Stand-in for the real servers: one part's answers. StubServer loads stubserver.<Part>Handler
// classes by name, so each part adds its own file and no shared file.
package stubserver;

/**
 * Answers the calls one part of the app makes. Returns false to leave the call to the next
 * handler.
 */
public interface Handler {
    boolean handle(Request req, Response res) throws Exception;
}
