/*
 * Immutable wrapper holding a single string value set at construction.
 */
package app.topic2;

public final class LinkItem {

    public final String value;

    public LinkItem(String value) {
        this.value = value;
    }

}
