/*
 * Fieldless type whose equals treats any two Marker instances as equal.
 */
package app.ads;

public final class Marker {

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Marker that = (Marker) obj;
        return true;
    }
}
