/*
 * Json configuration lambda that makes decoding ignore keys the target class doesn't declare.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.json.JsonBuilder

private val DefaultConfigurationBuilder: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
}
