package app.model.keys;

import androidx.datastore.preferences.protobuf.n_2;

/**
 * A key with no fields, so it carries no value of its own.
 */
public final class EmptyKey extends n_2 {

    public EmptyKey(int type, String name) {
    }
}
