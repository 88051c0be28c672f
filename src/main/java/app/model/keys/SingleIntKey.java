/*
 * Key type that keeps only its int value; the type and name arguments to the constructor are not
 * stored.
 */
package app.model.keys;

import androidx.datastore.preferences.protobuf.ClassNameLogger;

public final class SingleIntKey extends ClassNameLogger {
    public SingleIntKey(int type, int value, String name) {
        this.intValue = value;
    }

    public final int intValue;
}
