/*
 * Immutable value type wrapping one non-null JSON string for an in-app bid. Equality, hashing and
 * toString are all derived from that single field.
 */
package app.solnenia;

import android.support.v4.media.StringConcat;

import com.smaato.sdk.iahb.InAppBid;

public final class AutoValue_InAppBid extends InAppBid {

    public final String json;

    public AutoValue_InAppBid(String json) {
        // Rejecting null here lets equals and hashCode use json without any null checks.
        if (json != null) {
            this.json = json;
        } else {
            throw new NullPointerException("Null json");
        }
    }

    @Override
    public final String getJson() {
        return this.json;
    }

    @Override
    public final String toString() {
        return StringConcat.appendAndToString(new StringBuilder("InAppBid{json="), this.json, "}");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Matches any InAppBid through getJson, so it also equals other implementations that hold
        // the same string.
        if (obj instanceof InAppBid) {
            return this.json.equals(((InAppBid) obj).getJson());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR with 1000003 mixes the field's hash; for example, a json hash of 0 gives 1000003.
        return this.json.hashCode() ^ 1000003;
    }
}
