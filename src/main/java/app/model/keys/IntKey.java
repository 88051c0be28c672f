package app.model.keys;

import androidx.datastore.preferences.protobuf.n_2;

public final class IntKey extends n_2 {
    public IntKey(String str, int type, int value) {
        this.intValue = value;
    }

    /**
     * Set once in the constructor; the only state this key carries.
     */
    public final int intValue;
}
