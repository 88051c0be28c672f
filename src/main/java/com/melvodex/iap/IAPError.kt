/*
 * Enumerates kinds of in-app purchase failure, each with a lowercase string value, and maps
 * numeric billing response codes onto them.
 */
package com.melvodex.iap

enum class IAPError(val value:String) {
    PLAY_STORE_UNAVAILABLE("play_store_unavailable"),
    IAP_SERVICE_TIMEOUT("iap_service_timeout"),
    REQUEST_NOT_SUPPORTED("request_not_supported"),
    USER_CANCELLED("user_cancelled"),
    DEVICE_NOT_SUPPORTED("device_not_supported"),
    ITEM_UNAVAILABLE("item_unavailable"),
    DEVELOPER_ERROR("developer_error"),
    ERROR("error"),
    ITEM_ALREADY_OWNED("item_already_owned"),
    ITEM_NOT_OWNED("item_not_owned"),
    PURCHASE_FLOW_NOT_STARTED("purchase_flow_not_started"),
    UNSPECIFIC_PAYMENT_STATE("unspecific_payment_state"),
    PENDING_PAYMENT("pending_payment"),
    QUERY_SKU_FAILED("query_sku_failed"),
    ACKNOWLEDGE_FAILED("acknowledge_failed"),
    UNKNOWN("unknown")
    ;

    /**
     * Codes -1 and 2 both become PLAY_STORE_UNAVAILABLE. Any code outside -3..8, and 0 as well,
     * becomes UNKNOWN. PENDING_PAYMENT, ACKNOWLEDGE_FAILED and the other constants that are not
     * listed are never returned.
     */
    companion object {
        // maps a Google Play billing response code to an error
        fun fromCode(value: Int): IAPError = when (value) {
            -3 -> IAP_SERVICE_TIMEOUT
            -2 -> REQUEST_NOT_SUPPORTED
            -1, 2 -> PLAY_STORE_UNAVAILABLE
            1 -> USER_CANCELLED
            3 -> DEVICE_NOT_SUPPORTED
            6 -> ERROR
            5 -> DEVELOPER_ERROR
            7 -> ITEM_ALREADY_OWNED
            8 -> ITEM_NOT_OWNED
            4 -> ITEM_UNAVAILABLE
            else -> UNKNOWN
        }
    }

}
