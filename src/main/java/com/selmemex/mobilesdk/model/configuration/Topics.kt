package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * The notice topics, one list per language code (read by field name).
 */
@Serializable
data class Topics(
    val bg: List<LangTopic>? = null,
    val ca: List<LangTopic>? = null,
    val cs: List<LangTopic>? = null,
    val da: List<LangTopic>? = null,
    val de: List<LangTopic>? = null,
    val el: List<LangTopic>? = null,
    val en: List<LangTopic>? = null,
    val es: List<LangTopic>? = null,
    val et: List<LangTopic>? = null,
    val eu: List<LangTopic>? = null,
    val fi: List<LangTopic>? = null,
    val fr: List<LangTopic>? = null,
    val gl: List<LangTopic>? = null,
    val hr: List<LangTopic>? = null,
    val hu: List<LangTopic>? = null,
    val it: List<LangTopic>? = null,
    val ja: List<LangTopic>? = null,
    val lt: List<LangTopic>? = null,
    val lv: List<LangTopic>? = null,
    val mt: List<LangTopic>? = null,
    val nl: List<LangTopic>? = null,
    val no: List<LangTopic>? = null,
    val pl: List<LangTopic>? = null,
    val pt: List<LangTopic>? = null,
    val ro: List<LangTopic>? = null,
    val ru: List<LangTopic>? = null,
    val sk: List<LangTopic>? = null,
    val sl: List<LangTopic>? = null,
    val sr: List<LangTopic>? = null,
    val sv: List<LangTopic>? = null,
    val tr: List<LangTopic>? = null,
    val uk: List<LangTopic>? = null,
    val zh: List<LangTopic>? = null
)
