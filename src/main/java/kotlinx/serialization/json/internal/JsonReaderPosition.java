package kotlinx.serialization.json.internal;

/**
 * The JSON reader's position in its input and its failure at a position.
 */
public class JsonReaderPosition {
    public int currentPosition;

    public void fail(int position, String message) {
        throw androidx.datastore.preferences.core.c_2.f(position, message);
    }
}
