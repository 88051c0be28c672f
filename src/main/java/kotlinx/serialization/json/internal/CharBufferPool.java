package kotlinx.serialization.json.internal;

import java.util.ArrayDeque;

/**
 * The shared pool of char buffers for JSON text: the pool itself and its lock, the pooled
 * buffers, how many chars they hold together and the most it keeps.
 */
public final class CharBufferPool {
    public static final CharBufferPool INSTANCE = new CharBufferPool();
    public static final ArrayDeque<char[]> buffers = new ArrayDeque<>();
    public static int totalChars;
    public static final int MAX_TOTAL_CHARS = 1024 * 1024;

    /** A pooled buffer, or a new one of 128 chars when the pool is empty. */
    public char[] take() {
        synchronized (this) {
            char[] array = buffers.pollLast();
            if (array == null) {
                return new char[128];
            }
            totalChars -= array.length;
            return array;
        }
    }
}
