package androidx.navigation

import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Holds a navigator's back stack and transition set as state flows that observers read through the
 * read-only views backStack and transitionsInProgress.
 */
public abstract class NavigatorState {

    @JvmField
    public val mutableBackStack: MutableStateFlow<List<NavBackStackEntry>> = MutableStateFlow(emptyList())
    @JvmField
    public val backStackLock: ReentrantLock = ReentrantLock(true)
    @JvmField
    public val mutableTransitionsInProgress: MutableStateFlow<Set<NavBackStackEntry>> = MutableStateFlow(emptySet())
    @JvmField
    public val backStack: StateFlow<List<NavBackStackEntry>> = mutableBackStack.asStateFlow()
    @JvmField
    public val transitionsInProgress: StateFlow<Set<NavBackStackEntry>> = mutableTransitionsInProgress.asStateFlow()
    @JvmField
    public var d: Boolean = false

    public abstract fun createBackStackEntry(destination: NavDestination, arguments: Bundle?): NavBackStackEntry

    public open fun pop(popUpTo: NavBackStackEntry, saveState: Boolean) {
        backStackLock.withLock tb@{
            val backStack: Iterable<NavBackStackEntry> = mutableBackStack.value as Iterable<NavBackStackEntry>
            // Keeps only the entries below popUpTo, so popUpTo and everything above it are
            // removed; if popUpTo is absent the list is left unchanged.
            val newList: List<NavBackStackEntry> = backStack.takeWhile { it != popUpTo }
            mutableBackStack.value = newList
        }
    }

    public open fun push(backStackEntry: NavBackStackEntry) {
        backStackLock.withLock tb@{
            // Appends to a new list rather than mutating, so collectors of backStack see a fresh value on
            // each push.
            mutableBackStack.value = mutableBackStack.value.plus(backStackEntry)
        }
    }
}
