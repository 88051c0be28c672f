package app.callbacks;

/**
 * The host of a list's rows; row holders check which of the action interfaces it also implements
 * (PostActionListener, BreadcrumbActions, PostIgnoredActions) before they call it.
 */
public interface ListActionCallback {
}
