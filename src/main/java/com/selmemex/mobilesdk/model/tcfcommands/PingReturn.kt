/*
 * Holds the values a TCF ping reports: GDPR applicability, CMP load and display status, and
 * version numbers.
 */
package com.selmemex.mobilesdk.model.tcfcommands

data class PingReturn(
    val gdprApplies: Boolean?,
    val cmpLoaded: Boolean,
    val cmpStatus: String?,
    val displayStatus: String?,
    val apiVersion: String?,
    val cmpVersion: Int?,
    val cmpId: Int?,
    val gvlVersion: Int?,
    val tcfPolicyVersion: Int?
)
