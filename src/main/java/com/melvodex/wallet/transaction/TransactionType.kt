package com.melvodex.wallet.transaction

/**
 * EARN adds to the wallet, PAY takes from it.
 */
enum class TransactionType {
    EARN, PAY
}
