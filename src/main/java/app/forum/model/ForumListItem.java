/*
 * Contract for list entries that expose a sortable long order and a string order key.
 */
package app.forum.model;

public interface ForumListItem {
    long getListOrder();
    String getOrderKey();

    void setListOrder(long value);
}
