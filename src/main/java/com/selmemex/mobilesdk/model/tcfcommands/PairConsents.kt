package com.selmemex.mobilesdk.model.tcfcommands

/**
 * [consents] type: dictionary of IAB-standard purpose IDs, mapping to booleans, where true indicates the consent has been given to the attached vendor IDs.
 * [legitimateInterests] type: dictionary of IAB-standard purpose IDs, mapping to booleans, where true indicates the legitimate interest has been given to the attached vendor IDs.
 */
class PairConsents (val consents: Map<String, Boolean>, val legitimateInterests: Map<String, Boolean>)
