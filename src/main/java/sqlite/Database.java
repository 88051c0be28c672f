package sqlite;

import java.io.IOException;

/**
 * A database that takes SQL text; androidx.room.e_2 runs its statements on one.
 * androidx.room.EmptyDatabase implements it with no members of its own, so both members have a
 * body here.
 */
public interface Database {

    default void execSql(String sql) {
        throw new UnsupportedOperationException(sql);
    }

    default void close() throws IOException {
    }
}
