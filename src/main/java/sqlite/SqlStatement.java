package sqlite;

/**
 * A compiled statement; androidx.room.j_2 kind 0 runs one for its result.
 */
public interface SqlStatement {

    Object executeForResult();
}
