package com.selmemex.plsdkandroid.util

/**
 * Outcome of one Preference Link synchronization: which side, if any, took the other's data.
 */
enum class PLSynchronizationStatus {
    UPDATE_LOCALLY,
    UPDATE_ON_SERVER,
    NOTHING_CHANGED,
    FAILURE
}
