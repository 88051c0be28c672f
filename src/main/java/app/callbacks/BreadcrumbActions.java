package app.callbacks;

/**
 * A click on a breadcrumb entry; index is the entry's index in the host's name list.
 */
public interface BreadcrumbActions extends ListActionCallback {
    void onBreadcrumbClick(int index);
}
