package sqlite;

/**
 * Opens a named database (androidx.room.ThrowingOpenHelper stands for one).
 */
public interface OpenHelper {

    Database getDatabase();

    void close();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
