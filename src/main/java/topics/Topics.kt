package topics

import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.model.configuration.LangTopic
import com.selmemex.mobilesdk.model.configuration.Topics as TopicsByLanguage

/**
 * The information topics the configuration gives for a language (the notice and the privacy
 * information screens list them); English when that language has none.
 */
object Topics {
    fun getTopics(language: String, configuration: Configuration?): List<LangTopic>? {
        val topics = configuration?.topics ?: return null
        return try {
            val field = TopicsByLanguage::class.java.getDeclaredField(language)
            field.isAccessible = true
            @Suppress("UNCHECKED_CAST")
            (field.get(topics) as List<LangTopic>?) ?: topics.en
        } catch (e: NoSuchFieldException) {
            topics.en
        }
    }
}
