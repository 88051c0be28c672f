package app.model.keys;

import androidx.datastore.preferences.protobuf.n_2;

public final class SingleIntKey extends n_2 {
    public SingleIntKey(int type, int value, String name) {
        this.intValue = value;
    }

    /**
     * Set once in the constructor; the only state this key carries.
     */
    public final int intValue;
}
