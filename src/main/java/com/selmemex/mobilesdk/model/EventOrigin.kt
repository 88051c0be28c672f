package com.selmemex.mobilesdk.model

/**
 * Where a consent decision was made.
 */
enum class EventOrigin {
    NOTICE,
    MANAGER,
    SILENT,
    SYNC
}
