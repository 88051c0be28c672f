package kotlinx.serialization.json.internal;

/**
 * The JSON reader's position in its input (b) and its failure at a position (k).
 */
public class h_2 {
    public int b;

    public void k(int position, String message) {
        throw androidx.datastore.preferences.core.c_2.f(position, message);
    }
}
