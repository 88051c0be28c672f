/*
 * Json builder setting that lets parsing skip input keys the target classes don't declare.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.json.JsonBuilder

private val ParseFileBuilder: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
}
