/*
 * Adds a suppressed exception to a cause. Below API 19 it goes through the base
 * SuppressedExceptions; otherwise it uses Throwable.addSuppressed.
 */
package app.util.compat

import app.exceptions.SuppressedExceptions

open class AndroidThrowableStrategy : SuppressedExceptions() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // For example, SDK_INT 18 goes to super. A value of 19 or null falls to
        // cause.addSuppressed, because a null value is not contained in the range.
        if (AndroidSdkVersion.SDK_INT in 1..<19)
            super.addSuppressed(cause, exception)
        else
            cause.addSuppressed(exception)
    }

    // Android API level read by reflection; null when it cannot be read
    object AndroidSdkVersion {
        @JvmField
        val SDK_INT: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
