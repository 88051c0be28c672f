package androidx.room;

/**
 * An open helper that wraps another (androidx.room.ThrowingOpenHelper declares it).
 */
public interface WrappingOpenHelper {

    sqlite.OpenHelper getDelegate();
}
