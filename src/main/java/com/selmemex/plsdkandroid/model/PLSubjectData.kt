package com.selmemex.plsdkandroid.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import util.toPrimitiveJsonMap

@Serializable
data class PLSubjectData(
    val data: Map<String, JsonElement>,
    val metaData: MetaData?,
    val plId: String? = null,
){
    /**
     * The empty LinkedHashMap is only a placeholder, because the init block below always replaces
     * it with a map built from data.
     */
    var dataMap: MutableMap<String, @Contextual Any> = LinkedHashMap()

    init {
        // Always rebuilt from the JSON data, replacing any decoded value
        dataMap = data.toPrimitiveJsonMap()
    }
}
