/*
 * A value key that pairs a non-null Uri with an int index; two keys are equal only when both parts
 * match.
 */
package app.scheduler;

import android.net.Uri;

public final class UriIndexKey {
    public final Uri uri;
    public final int index;

    public UriIndexKey(Uri uri, int index) {
        // Rejecting null here lets equals and hashCode call methods on uri without null checks.
        if (uri == null) {
            throw new IllegalArgumentException("URI must not be null.");
        } else {
            this.uri = uri;
            this.index = index;
        }
    }

    @Override
    public final boolean equals(Object paramObject) {
        if (this == paramObject) {
            return true;
        }
        if (!(paramObject instanceof UriIndexKey)) {
            return false;
        }
        UriIndexKey localUriIndexKey = (UriIndexKey) paramObject;
        // The cheap int comparison runs first, so the Uri comparison happens only when the indexes
        // match.
        if (index != localUriIndexKey.index) {
            return false;
        }
        Uri localUri = uri;
        Uri uri = localUriIndexKey.uri;
        return localUri.equals(uri);
    }

    @Override
    public final int hashCode() {
        // XOR of the Uri hash and the index keeps equal keys hashing equally; for example, a Uri
        // hash of 12 with index 3 gives 15.
        return uri.hashCode() ^ index;
    }
}
