package com.selmemex.plsdkandroid.util

/**
 * Errors a Preference Link call can end with; message is what the SDK logs.
 */
enum class PLError(val message: String) {
    NO_DATA("No subject data."),
    TIMESTAMP_NOT_FOUND("Subject data has no timestamp."),
    BAD_REQUEST_ERROR("Bad request."),
    FORBIDDEN_ERROR("Forbidden."),
    NOT_FOUND_ERROR("Subject not found."),
    NO_INTERNET_ERROR("No internet connection."),
    GENERAL_ERROR("General error."),
    UNKNOWN_ERROR("Unknown error."),
    UNKNOWN_SYNC_STATUS_ERROR("Unknown synchronization status.")
}
