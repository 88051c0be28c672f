/*
 * Key type with no state of its own; the constructor ignores its type and name arguments.
 */
package app.model.keys;

import androidx.datastore.preferences.protobuf.ClassNameLogger;

public final class EmptyKey extends ClassNameLogger {

    public EmptyKey(int type, String name) {
    }
}
