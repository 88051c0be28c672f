package com.selmemex.mobilesdk.events

/**
 * Events the consent SDK logs about itself and the user's actions in its screens.
 */
enum class LREvent {
    STUB,
    ACCEPT_ALL_BUTTON_CLICKED,
    DENY_ALL_BUTTON_CLICKED,
    EXIT_BUTTON_CLICKED,
    SAVE_AND_EXIT_BUTTON_CLICKED,
    USER_ACTION_COMPLETE,
    DAU_LOG_SENT
}
