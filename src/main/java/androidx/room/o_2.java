package androidx.room;

/**
 * An open helper that wraps another (androidx.room.h_2 declares it).
 */
public interface o_2 {

    sqlite.OpenHelper getDelegate();
}
