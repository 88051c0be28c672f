package com.melvodex.wallet.currency

/**
 * A wallet currency. The symbol value names its balance in the wallet preferences.
 */
enum class Symbol(val symbolValue: String) {
    GoldPoint("gp")
}
