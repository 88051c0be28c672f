/*
 * Adapts ThreadLocalRandom to Kotlin's Random API; the suppression lets it extend the internal
 * AbstractPlatformRandom. Every call fetches the current thread's generator instead of holding
 * one, so one instance works from any thread. The bounded overrides call ThreadLocalRandom's own
 * range methods directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/** Provides access to the [ThreadLocalRandom] as a random source. */
internal class ThreadLocalRandomSource : AbstractPlatformRandom() {
    override val impl: Random get() = ThreadLocalRandom.current()

    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }
}
