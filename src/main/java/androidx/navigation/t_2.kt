package androidx.navigation

import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Holds a navigator's back stack and transition set as state flows that observers read through the
 * read-only views e and f.
 */
public abstract class t_2 {

    @JvmField
    public val b: MutableStateFlow<List<NavBackStackEntry>> = MutableStateFlow(emptyList())
    @JvmField
    public val a: ReentrantLock = ReentrantLock(true)
    @JvmField
    public val c: MutableStateFlow<Set<NavBackStackEntry>> = MutableStateFlow(emptySet())
    @JvmField
    public val e: StateFlow<List<NavBackStackEntry>> = b.asStateFlow()
    @JvmField
    public val f: StateFlow<Set<NavBackStackEntry>> = c.asStateFlow()
    @JvmField
    public var d: Boolean = false

    public abstract fun a(destination: NavDestination, arguments: Bundle?): NavBackStackEntry

    public open fun b(popUpTo: NavBackStackEntry, saveState: Boolean) {
        a.withLock tb@{
            val backStack: Iterable<NavBackStackEntry> = b.value as Iterable<NavBackStackEntry>
            // Keeps only the entries below popUpTo, so popUpTo and everything above it are
            // removed; if popUpTo is absent the list is left unchanged.
            val newList: List<NavBackStackEntry> = backStack.takeWhile { it != popUpTo }
            b.value = newList
        }
    }

    public open fun c(backStackEntry: NavBackStackEntry) {
        a.withLock tb@{
            // Appends to a new list rather than mutating, so collectors of e see a fresh value on
            // each push.
            b.value = b.value.plus(backStackEntry)
        }
    }
}
