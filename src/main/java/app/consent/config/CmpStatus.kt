package app.consent.config

/**
 * The CMP status the TCF ping reports (by name).
 */
enum class CmpStatus {
    STUB,
    LOADING,
    LOADED,
    ERROR
}
