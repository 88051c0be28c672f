package com.selmemex.mobilesdk.model

/**
 * The __tcfapi commands the CMP answers, by their TCF name.
 */
enum class TcfApiCommand(val commandName: String) {
    PING("ping"),
    GET_TC_DATA("getTCData"),
    ADD_EVENT_LISTENER("addEventListener"),
    REMOVE_EVENT_LISTENER("removeEventListener")
}
