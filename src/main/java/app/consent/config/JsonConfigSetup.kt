package app.consent.config

import kotlinx.serialization.json.JsonBuilder

// switches on one boolean option of the JSON builder
val JsonConfigSetup: (JsonBuilder).() -> Unit = {
    ignoreUnknownKeys = true
}
