package app.util2

/**
 * Zero-width span type for the list markers that ListTagHandler places while it reads the text.
 */
interface SpanMarker
