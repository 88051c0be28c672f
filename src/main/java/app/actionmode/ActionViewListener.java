/*
 * Deprecated listener with one callback for when an action view expands and one for when it
 * collapses.
 */
package app.actionmode;

@Deprecated
public interface ActionViewListener {

    public void onActionViewExpanded();
    public void onActionViewCollapsed();
}
