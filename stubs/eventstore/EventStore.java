// Stand-in for the local event store of the Firebase data transport runtime, whose own classes
// keep these members package-private: a step run on a cursor of its database, and one metadata
// entry (name and value) of a stored event.
package eventstore;

import java.util.Objects;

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
}
