package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * The privacy manager's texts, one field per language code (read by field name).
 */
@Serializable
data class Localization(
    val bg: LangLocalization? = null,
    val ca: LangLocalization? = null,
    val cs: LangLocalization? = null,
    val da: LangLocalization? = null,
    val de: LangLocalization? = null,
    val el: LangLocalization? = null,
    val en: LangLocalization? = null,
    val es: LangLocalization? = null,
    val et: LangLocalization? = null,
    val eu: LangLocalization? = null,
    val fi: LangLocalization? = null,
    val fr: LangLocalization? = null,
    val gl: LangLocalization? = null,
    val hr: LangLocalization? = null,
    val hu: LangLocalization? = null,
    val it: LangLocalization? = null,
    val ja: LangLocalization? = null,
    val lt: LangLocalization? = null,
    val lv: LangLocalization? = null,
    val mt: LangLocalization? = null,
    val nl: LangLocalization? = null,
    val no: LangLocalization? = null,
    val pl: LangLocalization? = null,
    val pt: LangLocalization? = null,
    val ro: LangLocalization? = null,
    val ru: LangLocalization? = null,
    val sk: LangLocalization? = null,
    val sl: LangLocalization? = null,
    val sr: LangLocalization? = null,
    val sv: LangLocalization? = null,
    val tr: LangLocalization? = null,
    val uk: LangLocalization? = null,
    val zh: LangLocalization? = null
)
