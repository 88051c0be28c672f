/*
 * Picks the Random implementation by Android API level while inheriting the suppressed-exception
 * handling. The file-level suppression lets it reference FallbackThreadLocalRandom from the Kotlin
 * library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.random

import kotlin.random.Random
import kotlin.random.FallbackThreadLocalRandom

import app.util.compat.AndroidThrowableStrategy
import random.ThreadLocalRandomSource

open class AndroidRandomStrategy : AndroidThrowableStrategy() {
    final override fun newRandom(): Random {
        // For example, SDK_INT 23 gives FallbackThreadLocalRandom. A value of 24, or null when the
        // level cannot be read, gives ThreadLocalRandomSource.
        return if (AndroidRandomSdkVersion.SDK_INT in 1..< 24)
            FallbackThreadLocalRandom()
        else
            ThreadLocalRandomSource()
    }

    // Android API level read by reflection; null when it cannot be read
    object AndroidRandomSdkVersion {
        @JvmField
        val SDK_INT: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
