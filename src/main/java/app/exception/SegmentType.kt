package app.exception

/**
 * The segment types of a TC string, by their 3-bit code (the ordinal).
 */
enum class SegmentType {
    CORE,
    DISCLOSED_VENDORS,
    ALLOWED_VENDORS,
    PUBLISHER_TC
}
