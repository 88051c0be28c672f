package kotlinx.serialization.json.internal;

import java.util.ArrayDeque;

/**
 * The shared pool of char buffers for JSON text: the pool itself and its lock (a), the pooled
 * buffers (b), how many chars they hold together (c) and the most it keeps (d).
 */
public final class c_2 {
    public static final c_2 a = new c_2();
    public static final ArrayDeque<char[]> b = new ArrayDeque<>();
    public static int c;
    public static final int d = 1024 * 1024;

    /** A pooled buffer, or a new one of 128 chars when the pool is empty. */
    public char[] a() {
        synchronized (this) {
            char[] array = b.pollLast();
            if (array == null) {
                return new char[128];
            }
            c -= array.length;
            return array;
        }
    }
}
