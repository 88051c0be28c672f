/*
 * Empty SpanMarker that marks where an unordered list item begins.
 */
package app.util2

class ListItemMarker : SpanMarker
