package com.selmemex.mobilesdk.model

/**
 * A child row of an expandable category: its text and an optional tip.
 */
data class Description(val text: String?, val tip: String?)
