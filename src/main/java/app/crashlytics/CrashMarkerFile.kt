/*
 * Holds two untyped values whose meaning depends on the constructor. Only the directory-and-name
 * constructor sets them so that createMarkerFile works: it stores the name in storage and the
 * directory in payload. createMarkerFile then creates an empty file with that name in that
 * directory, and logs an IOException with the name instead of throwing it.
 */
package app.crashlytics

import android.content.Context
import android.util.Log
import com.brandio.ads.consent.CompliantState
import org.json.JSONObject
import java.io.File
import java.io.IOException
import app.util.MarkerDirectory

/**
 * Holds a pair of values; when built from a directory and a file name it can
 * create an empty marker file.
 */
class CrashMarkerFile {
    val storage: Any?
    val payload: Any?

    constructor() {
        storage = CompliantState.UNKNOWN
        payload = JSONObject()
    }

    constructor(directory: MarkerDirectory?, name: String?) {
        this.storage = name
        this.payload = directory
    }

    constructor(context: Context) {
        this.storage =  context
        this.payload = context.applicationContext
    }

    fun createMarkerFile() {
        val storage: Any? = this.storage
        try {
            val directory = payload as MarkerDirectory
            val fileName = storage as String?
            val markerFile = File(directory.directory, fileName)
            // createNewFile returns false if the file already exists, so a repeated call leaves
            // the existing file unchanged.
            markerFile.createNewFile()
        } catch (e: IOException) {
            Log.e(
                    "FirebaseCrashlytics",
                    "Error creating marker: " + storage as String?,
                    e
            )
        }
    }
}
