/*
 * Fills a per-language cache of VendorList translations from two sources: bundled purpose files
 * for each supported locale and a network fetch for the selected language. checkTranslations runs
 * both loads as parallel coroutines on the IO dispatcher and waits for both. It then stores the
 * online result, which can replace a bundled entry under the same key. The companion reads one
 * language's topic list from Topics by reflection and falls back to the English list.
 */
package translations

import android.annotation.SuppressLint
import androidx.datastore.preferences.protobuf.ClassNameLogger
import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.model.configuration.LangTopic
import com.selmemex.mobilesdk.model.configuration.Topics
import consent3.FallbackFileStore
import java.lang.reflect.Field
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlin.reflect.q_2
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import network.ConsentApiClient

class TranslationsProvider(
    private val service: ConsentApiClient, private val vendorListLoader: FallbackFileStore?
) : ClassNameLogger() {

    /**
     * Bundled entries are keyed by the first two characters of the locale, lowercased, while the
     * online entry uses selectedLanguage as given: "de-AT" is stored under "de" and "de-AT".
     */
    val cache = mutableMapOf<String, VendorList?>()

    /**
     * Returns null both for exactly "en" and on any exception, so a null result does not tell the
     * caller which case happened.
     */
    private suspend fun getOnlineTranslations(selectedLanguage: String): VendorList? {
        if(selectedLanguage == "en") {
            return null
        }

        logInfo("Fetching selected language translations...")
        return try {
            // Keeps the first two characters but does not lowercase them: "pt-BR" is fetched as
            // "pt".
            val lang = if (selectedLanguage.length > 2) selectedLanguage.substring(0, 2) else selectedLanguage
            fetchPurposesResponse(lang)
        } catch (e: Exception) {
            logError("Fetching selected language error. $e")
            null
        }
    }

    private suspend fun fetchPurposesResponse(locale: String): VendorList? {
        val response = service.languageService.fetchPurposes(locale)
        logDebug("Localization: $response")

        return if (response.isSuccessful) {
            // The list is parsed before it is returned, so callers get it ready to use.
            val vendorList = response.body() as VendorList?
            vendorList?.parseVendorList()
            vendorList
        } else {
            logError("Fetching selected language error. ${response.raw().message}")
            null
        }
    }

    /**
     * Returns true when selectedLanguage is "en" or the online fetch succeeded. Returns false when
     * the fetch yields null or any step throws, including bundled loading, whose error surfaces at
     * await.
     */
    suspend fun checkTranslations(configuration: Configuration?, selectedLanguage: String): Boolean =
        withContext(Dispatchers.IO) {
            try {
                // Bundled fallbacks and the selected language are loaded in parallel
                val localTranslations = async {
                    this@TranslationsProvider.logDebug("Loading fallback translations...")
                    configuration?.let {
                        it.supportedLocales?.forEach {
                            var locale = if (it.length > 2) it.substring(0, 2) else it
                            locale = locale.lowercase(Locale.getDefault())

                            if (locale != "en") {
                                // For example, "fr-CA" loads "purposes-fr.json". A null loader or
                                // result still stores a null entry under the key.
                                val vendorList: VendorList? = vendorListLoader?.loadVendorList("purposes-${locale}.json")
                                vendorList?.parseVendorList()
                                cache[locale] = vendorList
                            }
                        }
                    }

                    this@TranslationsProvider.logDebug("Loading fallback translations finished.")
                }

                val onlineTranslations = async {
                    getOnlineTranslations(selectedLanguage)
                }

                localTranslations.await()
                val onlineVendorList = onlineTranslations.await()

                if(selectedLanguage != "en") {
                    if (onlineVendorList != null) {
                        cache[selectedLanguage] = onlineVendorList
                    } else {
                        return@withContext false
                    }
                }
                return@withContext true
            } catch (e: Exception) {
                logError("Error occurred while getting translations. $e")
            }

            return@withContext false
        }

    companion object TopicsReader {
        @SuppressLint("DefaultLocale")
        fun getTopicsByField(topicName: String, configuration: Configuration?): List<LangTopic>? {
            configuration?.let {
                if(it.topics == null)
                    return null

                try {
                    // Topics keeps one list per language, looked up by field name
                    val field: Field = Topics::class.java.getDeclaredField(topicName)
                    field.isAccessible = true
                    return field.get(it.topics) as List<LangTopic>?
                } catch (e: Exception) {
                    q_2.logWarning(this, "Topics not available. " + e.localizedMessage)
                    return it.topics?.en
                }
            }

            // Reached only when configuration is null, because every path inside the let block
            // returns.
            q_2.logWarning(this, "Topics not available.")
            return null
        }
    }
}
