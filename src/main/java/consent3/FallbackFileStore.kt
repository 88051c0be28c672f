/*
 * Reads a named asset file as UTF-8 text and decodes it into a VendorList, ignoring unknown JSON
 * keys.
 */
package consent3

import android.content.Context
import com.selmemex.mobilesdk.model.VendorList
import consent3.util.logError
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.io.IOException

class FallbackFileStore(private val context: Context) {

    fun loadVendorList(fileName: String): VendorList? {
        val jsonString: String? = try {
            val stream = context.resources.assets.open(fileName)
            val size = stream.available()
            val buffer = ByteArray(size)
            stream.read(buffer)
            stream.close()
            String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            logError(this, "Load file from assets failed. $e")
            null
        }

        // A missing asset, which raises IOException, or blank text gives null; decoding errors are
        // not caught here and reach the caller.
        return if (jsonString.isNullOrBlank()) {
            null
        } else {
            val json = Json {
                ignoreUnknownKeys = true
            }
            json.decodeFromString<VendorList>(jsonString)
        }
    }
}
