package app.installations

import android.text.TextUtils
import com.google.firebase.installations.local.PersistedInstallationEntry
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.jvm.internal.s_2

/**
 * Utils for FID validation and helpers.
 *
 */
class FidValidator(val clock: s_2) {

    /** Returns true if the auth token of `installationEntry` is empty or expires within [TOKEN_EXPIRY_SECONDS].  */
    fun needsRefresh(installationEntry: PersistedInstallationEntry): Boolean {
        return when {
            TextUtils.isEmpty(installationEntry.authToken) -> true
            // The token's creation time plus its lifetime is compared in seconds, so anything
            // ending before now plus one hour already counts as due.
            installationEntry.tokenCreationEpochInSecs + installationEntry.expiresInSecs < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + TOKEN_EXPIRY_SECONDS -> true
            else -> false
        }
    }

    companion object {
        var instance: FidValidator? = null

        val TOKEN_EXPIRY_SECONDS = TimeUnit.HOURS.toSeconds(1)


        /**
         * The whole input must be 'A' followed by 38 letters, digits, underscores or hyphens, 39
         * characters in total.
         */
        val FID_PATTERN: Pattern = Pattern.compile("\\AA[\\w-]{38}\\z")


    }
}
