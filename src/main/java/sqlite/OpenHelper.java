package sqlite;

/**
 * Opens a named database (androidx.room.h_2 stands for one).
 */
public interface OpenHelper {

    Database getDatabase();

    void close();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
