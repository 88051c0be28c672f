/*
 * Key type that keeps only its int value; the string and type passed to the constructor are
 * discarded.
 */
package app.model.keys;

import androidx.datastore.preferences.protobuf.ClassNameLogger;

public final class IntKey extends ClassNameLogger {
    public IntKey(String str, int type, int value) {
        this.intValue = value;
    }

    public final int intValue;
}
