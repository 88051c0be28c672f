/*
 * Describes one image by path, alt text and order, plus a displayable hook; instances sort
 * ascending by order.
 */
package app.topic2;

public final class ImageBean implements Comparable {

    public  String  path;
    public  String  alt = "";
    public  int     order;
    public DisplayableItem displayable;

    @Override
    public int compareTo(Object o) {
        return this.order - ((ImageBean) o).order;
    }
}
