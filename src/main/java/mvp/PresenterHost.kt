package mvp

/**
 * A view that a presenter of type [P] is bound to (the presenter holds the view, the view its
 * presenter). The calls the presenter makes on the view are declared by the sub-interfaces.
 */
interface PresenterHost<P>
