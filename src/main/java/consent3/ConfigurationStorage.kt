/*
 * Keeps one Configuration as JSON in an app-private file and reads it back. storeConfiguration
 * encodes and writes on a background IO coroutine and returns at once. getConfiguration suspends
 * until an IO read and decode finish, and turns a missing, unreadable or undecodable file into
 * null. Both use the companion's file name, so a read sees whatever the last finished write left.
 */
package consent3

import android.content.Context
import com.selmemex.mobilesdk.model.configuration.Configuration
import consent3.util.logError
import consent3.util.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

class ConfigurationStorage(private val context: Context) {

    suspend fun getConfiguration(): Configuration? = GlobalScope.async(Dispatchers.IO) {
        try {
            val stream = context.openFileInput(CONFIGURATION_FILE)
            val inputStreamReader = InputStreamReader(stream)
            val bufferedReader = BufferedReader(inputStreamReader)
            val sb = StringBuilder()
            // Only the first line is read; the default Json encoder used by storeConfiguration
            // writes no line breaks, so the whole document is on that line. An empty file makes
            // readLine return null, which breaks the non-null String type and ends in the last
            // catch, giving null.
            val input: String = bufferedReader.readLine()
            for (char in input) {
                sb.append(char)
            }
            stream.close()
            inputStreamReader.close()
            bufferedReader.close()
            // Keys in the file that Configuration lacks are skipped instead of failing the decode.
            Json { ignoreUnknownKeys = true }
                .decodeFromString<Configuration>(sb.toString())
        } catch (e: FileNotFoundException) {
            logInfo(this, "Configuration file not found because SDK is started for the first time.")
            null
        } catch (e: IOException) {
            logError(this, "Error reading stored configuration.")
            null
        } catch (e: Exception) {
            logError(this, "Configuration reading failed.")
            null
        }
    }.await()

    fun storeConfiguration(configuration: Configuration) {
        CoroutineScope(Dispatchers.IO).launch {
            var stream: FileOutputStream? = null

            try {
                val jsonString = Json.encodeToString(configuration)
                val data = jsonString.toByteArray()
                // MODE_PRIVATE replaces any earlier file content instead of appending.
                stream = context.openFileOutput(CONFIGURATION_FILE, Context.MODE_PRIVATE)
                stream.write(data)

                logInfo(this, "Configuration stored successfully.")
            } catch (e: Exception) {
                logError(this, "Configuration saving failed: ${e.localizedMessage}")
            } finally {
                stream?.close()
            }
        }
    }

    companion object {
        const val CONFIGURATION_FILE = "gdpr-mobile-selmemex.json"
    }
}
