package util

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

// Conversions between the Preference Link subject data as JSON and as plain Kotlin values.

/**
 * JSON values as plain values: strings, Long or Double numbers, booleans, lists and maps; JSON null
 * entries are left out.
 */
fun Map<String, JsonElement>.toPrimitiveJsonMap(): MutableMap<String, Any> {
    val result = LinkedHashMap<String, Any>()
    for ((key, value) in this) {
        toPlain(value)?.let { result[key] = it }
    }
    return result
}

/**
 * Plain values as JSON; a value of another type is written as its string.
 */
fun Map<String, Any?>.toJsonElementMap(): MutableMap<String, JsonElement> {
    val result = LinkedHashMap<String, JsonElement>()
    for ((key, value) in this) {
        result[key] = toJson(value)
    }
    return result
}

private fun toPlain(element: JsonElement): Any? = when (element) {
    is JsonNull -> null
    is JsonPrimitive -> if (element.isString) element.content
        else element.booleanOrNull ?: element.longOrNull ?: element.doubleOrNull ?: element.content
    is JsonArray -> element.mapNotNull { toPlain(it) }
    is JsonObject -> element.toMap().toPrimitiveJsonMap()
}

private fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(value.map { toJson(it) })
    else -> JsonPrimitive(value.toString())
}
