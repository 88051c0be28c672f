package app.util2

/**
 * Zero-width marker that carries the 1-based number of an ordered list item.
 */
class OrderedItemSpan(
    val number : Int
) : SpanMarker
