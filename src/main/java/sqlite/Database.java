package sqlite;

import java.io.Closeable;

/**
 * A database that takes SQL text; androidx.room.e_2 runs its statements on one.
 */
public interface Database extends Closeable {

    void execSql(String sql);
}
