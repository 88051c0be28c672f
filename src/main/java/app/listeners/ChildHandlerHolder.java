/*
 * Adds nothing to MainHandlerHolder and only inherits its main-thread Handler.
 */
package app.listeners;

public final class ChildHandlerHolder extends MainHandlerHolder {

}
