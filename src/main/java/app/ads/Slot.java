/*
 * Generic entry identified by an int key and kind, carrying a payload, text, tag, position and a
 * selected flag that starts true.
 */
package app.ads;

import java.util.ArrayList;

public final class Slot< T> {
    public T payload;

    public int kind;

    public final int key;

    public boolean selected = true;

    public String text = "";

    @Override
    public boolean equals(Object obj) {
        // Equality uses only kind and key; two slots with the same pair but different payloads,
        // text or selection are equal.
        return obj instanceof Slot<?> && kind == ((Slot<T>) obj).kind && key == ((Slot<T>) obj).key;
    }

    public Slot(int v) {
        key = v;
    }

    public int position;

    public Slot(int loc, int typ, T data) {
        key = loc;
        kind = typ;
        payload = data;
    }

    public Slot(ArrayList list, String tag, int key, int kind) {
        this.kind = kind;
        // The list is stored as T through an unchecked cast, so T must be a list type for later
        // reads of payload to succeed.
        payload = (T) list;
        this.key = key;
        this.tag = tag;
    }

    public String tag;
}
