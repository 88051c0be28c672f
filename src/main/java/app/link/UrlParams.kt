package app.link

import android.net.Uri

/**
 * The query parameters of a link, by name (the first value of a repeated name).
 */
object UrlParams {
    @JvmStatic
    fun parse(url: String): Map<String, String> {
        val uri = Uri.parse(url)
        val params = LinkedHashMap<String, String>()
        if (!uri.isHierarchical) return params
        for (name in uri.queryParameterNames) {
            params[name] = uri.getQueryParameter(name) ?: ""
        }
        return params
    }
}
