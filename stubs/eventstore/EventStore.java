// Stand-in for the local event store of the Firebase data transport runtime, whose own classes
// keep these members package-private. Its callers here name it eventstore.EventStore,
// store.EventStore, store.EventDatabase and persistence.LocalEventStore: this is the one store
// (the store.* classes only extend it). The app sends no events through it, so its database
// holds no event: a load finds none, nothing is pending and nothing is old enough to clean up.
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

public class EventStore {
    public interface Function<T, U> {
        U apply(T input);
    }

    public static final class MetadataEntry {
        public final String key;
        public final String value;

        public MetadataEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof MetadataEntry && Objects.equals(key, ((MetadataEntry) o).key)
                    && Objects.equals(value, ((MetadataEntry) o).value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, value);
        }
    }

    /** The store's settings: how many events one batch loads at most, how many bytes it may hold. */
    public static final class Config {
        public static final Config DEFAULT = new Config();

        public final long maxStorageBytes = 10 * 1024 * 1024;

        public int loadBatchSize() {
            return 200;
        }
    }

    public final Config config = Config.DEFAULT;

    /** The wall clock the store stamps its times with. */
    public final Clock clock = System::currentTimeMillis;

    /** The app's package name, as whoever creates the store sets it (none until then). */
    public Supplier<String> appNameProvider = () -> null;

    /** Dropped events counted per log source and reason ("source|reason"). */
    public final Map<String, Long> droppedEvents = new HashMap<>();

    private SQLiteDatabase database;

    /** Runs the step on the cursor and closes it. */
    public static <T> T tryWithCursor(Cursor cursor, Function<? super Cursor, ? extends T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** The row id of the context (backend and priority), or null when the store has none. */
    public static Long findContextId(SQLiteDatabase db, TransportContext context) {
        return tryWithCursor(db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?",
                new String[] {context.getBackendName(), String.valueOf(context.getPriority().ordinal())}),
                cursor -> cursor.moveToNext() ? cursor.getLong(0) : null);
    }

    /** The store's database (in memory), with the tables its callers query. */
    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = SQLiteDatabase.create(null);
            database.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER)");
            database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER)");
            database.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER, name TEXT, value TEXT)");
            database.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT)");
            database.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {clock.getTime()});
        }
        return database;
    }

    /** Pages the database takes. */
    public long getPageCount() {
        return getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
    }

    /** Up to limit events of the context; the store holds none. */
    public List<PersistedEvent> loadEvents(SQLiteDatabase db, TransportContext context, int limit) {
        return new ArrayList<>();
    }

    public boolean hasPendingEvents(TransportContext context) {
        return false;
    }

    /** Removes the events that were sent; the store holds none. */
    public void recordSuccess(Iterable<PersistedEvent> events) {
    }

    /** Removes the events past their age; returns how many went. */
    public int cleanUp() {
        return 0;
    }

    /** reason: the transport's LogEventDropped.Reason. */
    public void recordDroppedEvent(int count, Object reason, String logSource) {
        String key = logSource + "|" + reason;
        Long old = droppedEvents.get(key);
        droppedEvents.put(key, (old == null ? 0L : old) + count);
    }
}
